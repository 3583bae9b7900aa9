package app.ui.player;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import binding.ViewDataBinding;

/**
 * Holds the player views shared by the layouts that extend it. Each field is final and is set once
 * in the constructor, in parameter order.
 */
public abstract class PlayerBaseBinding extends ViewDataBinding {
    public final TextView titleText;
    public final ImageButton backButton;
    public final ImageButton nextButton;
    public final TextView timeText;
    public final LinearLayout eraseOptions;
    public final ImageButton processIcon;
    public final TextView durationText;
    public final ImageButton repeatButton;
    public final TextView positionText;
    public final RelativeLayout panelView;
    public final FrameLayout adFrame;
    public final RelativeLayout bottomRow;
    public final Button actionButton;
    public final ImageButton toggleImage;
    public final TextView titleLabel;
    public final ImageButton closeButton;
    public final TextView subtitleText;
    public final RelativeLayout previewLayout;
    public final RelativeLayout rootLayout;
    public final SeekBar progressSeekBar;
    public final SeekBar volumeSeekBar;
    public final SeekBar brightnessSeekBar;
    public final SeekBar speedSeekBar;
    public final RelativeLayout lineModePanel;
    public final RelativeLayout magicWandPanel;
    public final ImageButton favoriteButton;
    public final TextView infoText;
    public final Button doneButton;
    public final ImageButton moreButton;
    public final TextView footerText;

    /**
     * Arguments are positional. Many parameters share a type (TextView, ImageButton, SeekBar,
     * RelativeLayout), so a subclass that swaps two of them still compiles and binds the wrong
     * views. Subclass super calls must follow this exact order.
     */
    public PlayerBaseBinding(View rootView, TextView titleText, ImageButton backButton, ImageButton nextButton,
            TextView timeText, LinearLayout controlsLayout, ImageButton shuffleButton, TextView durationText,
            ImageButton repeatButton, TextView positionText, RelativeLayout seekRow, FrameLayout adFrame,
            RelativeLayout bottomRow, Button actionButton, ImageButton menuButton, TextView titleLabel,
            ImageButton closeButton, TextView subtitleText, RelativeLayout topBar, RelativeLayout rootLayout,
            SeekBar progressSeekBar, SeekBar volumeSeekBar, SeekBar brightnessSeekBar, SeekBar speedSeekBar,
            RelativeLayout leftPanel, RelativeLayout rightPanel, ImageButton favoriteButton, TextView infoText,
            Button doneButton, ImageButton moreButton, TextView footerText) {
        // Only the root view goes to ViewDataBinding. The thirty views below are stored here.
        super(rootView);
        this.titleText = titleText;
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.timeText = timeText;
        this.eraseOptions = controlsLayout;
        this.processIcon = shuffleButton;
        this.durationText = durationText;
        this.repeatButton = repeatButton;
        this.positionText = positionText;
        this.panelView = seekRow;
        this.adFrame = adFrame;
        this.bottomRow = bottomRow;
        this.actionButton = actionButton;
        this.toggleImage = menuButton;
        this.titleLabel = titleLabel;
        this.closeButton = closeButton;
        this.subtitleText = subtitleText;
        this.previewLayout = topBar;
        this.rootLayout = rootLayout;
        this.progressSeekBar = progressSeekBar;
        this.volumeSeekBar = volumeSeekBar;
        this.brightnessSeekBar = brightnessSeekBar;
        this.speedSeekBar = speedSeekBar;
        this.lineModePanel = leftPanel;
        this.magicWandPanel = rightPanel;
        this.favoriteButton = favoriteButton;
        this.infoText = infoText;
        this.doneButton = doneButton;
        this.moreButton = moreButton;
        this.footerText = footerText;
    }
}
