/*
 * Holds thirty views of one layout as public final fields, so callers reach them by name instead
 * of searching the view tree. The only constructor passes the root view to ViewDataBinding and
 * then stores the thirty views, which it takes in a fixed order; PlayerAdBinding supplies them
 * from its slot array. The class is abstract and adds no binding logic, so executeBindings and
 * hasPendingBindings come from the subclass.
 */
package app.ui.player;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PlayerBaseBinding extends ViewDataBinding {
    /**
     * Each field is assigned once in the constructor and never reassigned; PlayerAdBinding fills
     * this one from the view with id eraserTitleText, slot 21.
     */
    public final TextView magicWandLabel;
    public final ImageButton magicWandButton;
    public final ImageButton undoButton;
    public final TextView undoLabel;
    public final LinearLayout eraseOptions;
    public final ImageButton processIcon;
    public final TextView processLabel;
    public final ImageButton lineModeButton;
    public final TextView lineModeLabel;
    public final RelativeLayout exitLayout;
    /**
     * Set from the view with id eraserAdFrame, slot 17, in PlayerAdBinding; the AdView in slot 41
     * is not kept here.
     */
    public final FrameLayout adFrame;
    public final RelativeLayout bottomRow;
    /**
     * This and exitConfirmButton are plain Buttons, unlike the ImageButtons; PlayerAdBinding
     * passes sendButton (slot 45) here and backButton (slot 44) to exitConfirmButton.
     */
    public final Button exitCancelButton;
    public final ImageButton backgroundButton;
    public final TextView backgroundLabel;
    public final ImageButton restoreButton;
    public final TextView restoreLabel;
    public final RelativeLayout previewLayout;
    /**
     * The layout root, slot 0 in PlayerAdBinding, whose tag that class clears right after
     * construction.
     */
    public final RelativeLayout rootLayout;
    /**
     * The four SeekBars come from slots 9, 6, 15 and 12 in that order.
     */
    public final SeekBar offsetSeekBar;
    public final SeekBar brushSizeSeekBar;
    public final SeekBar smoothnessSeekBar;
    public final SeekBar thresholdSeekBar;
    public final RelativeLayout lineModePanel;
    public final RelativeLayout magicWandPanel;
    public final ImageButton redoButton;
    public final TextView redoLabel;
    public final Button exitConfirmButton;
    public final ImageButton zoomButton;
    public final TextView zoomLabel;

    /**
     * Parameter order is the contract with subclasses: swapping two parameters of the same type,
     * such as undoButton and lineModeButton, still compiles but stores the wrong view under each
     * name.
     */
    public PlayerBaseBinding(View rootView, TextView magicWandLabel, ImageButton magicWandButton, ImageButton undoButton,
            TextView undoLabel, LinearLayout eraseOptions, ImageButton processIcon, TextView processLabel,
            ImageButton lineModeButton, TextView lineModeLabel, RelativeLayout exitLayout, FrameLayout adFrame,
            RelativeLayout bottomRow, Button exitCancelButton, ImageButton backgroundButton, TextView backgroundLabel,
            ImageButton restoreButton, TextView restoreLabel, RelativeLayout previewLayout, RelativeLayout rootLayout,
            SeekBar offsetSeekBar, SeekBar brushSizeSeekBar, SeekBar smoothnessSeekBar, SeekBar thresholdSeekBar,
            RelativeLayout lineModePanel, RelativeLayout magicWandPanel, ImageButton redoButton, TextView redoLabel,
            Button exitConfirmButton, ImageButton zoomButton, TextView zoomLabel) {
        // Only the root view goes to ViewDataBinding. The thirty views below are stored here.
        super(rootView);
        // No argument is checked, so a null view is stored as is and fails only when a caller uses
        // that field.
        this.magicWandLabel = magicWandLabel;
        this.magicWandButton = magicWandButton;
        this.undoButton = undoButton;
        this.undoLabel = undoLabel;
        this.eraseOptions = eraseOptions;
        this.processIcon = processIcon;
        this.processLabel = processLabel;
        this.lineModeButton = lineModeButton;
        this.lineModeLabel = lineModeLabel;
        this.exitLayout = exitLayout;
        this.adFrame = adFrame;
        this.bottomRow = bottomRow;
        this.exitCancelButton = exitCancelButton;
        this.backgroundButton = backgroundButton;
        this.backgroundLabel = backgroundLabel;
        this.restoreButton = restoreButton;
        this.restoreLabel = restoreLabel;
        this.previewLayout = previewLayout;
        this.rootLayout = rootLayout;
        this.offsetSeekBar = offsetSeekBar;
        this.brushSizeSeekBar = brushSizeSeekBar;
        this.smoothnessSeekBar = smoothnessSeekBar;
        this.thresholdSeekBar = thresholdSeekBar;
        this.lineModePanel = lineModePanel;
        this.magicWandPanel = magicWandPanel;
        this.redoButton = redoButton;
        this.redoLabel = redoLabel;
        this.exitConfirmButton = exitConfirmButton;
        this.zoomButton = zoomButton;
        this.zoomLabel = zoomLabel;
    }
}
