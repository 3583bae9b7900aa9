package app.ui.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the views shared by the backgrounds and movie layouts: the background and photo images,
 * the four tool buttons with their labels (panel, flip, process, screenshot), the exit box and
 * the ad frame. Set once, in parameter order.
 */
public abstract class BindingBase extends ViewDataBinding {
    public final RelativeLayout rootLayout;
    public final ImageButton panelIcon;
    public final TextView panelLabel;
    public final ImageView backgroundImage;
    public final ImageButton processIcon;
    public final TextView processLabel;
    public final RelativeLayout exitLayout;
    public final FrameLayout adFrame;
    public final ImageButton flipIcon;
    public final TextView flipLabel;
    public final ImageView photoImage;
    public final TextView screenshotLabel;
    public final ImageButton screenshotIcon;

    public BindingBase(View rootView, RelativeLayout rootLayout, ImageButton panelIcon, TextView panelLabel,
            ImageView backgroundImage, ImageButton processIcon, TextView processLabel, RelativeLayout exitLayout,
            FrameLayout adFrame, ImageButton flipIcon, TextView flipLabel, ImageView photoImage,
            TextView screenshotLabel, ImageButton screenshotIcon) {
        super(rootView);
        this.rootLayout = rootLayout;
        this.panelIcon = panelIcon;
        this.panelLabel = panelLabel;
        this.backgroundImage = backgroundImage;
        this.processIcon = processIcon;
        this.processLabel = processLabel;
        this.exitLayout = exitLayout;
        this.adFrame = adFrame;
        this.flipIcon = flipIcon;
        this.flipLabel = flipLabel;
        this.photoImage = photoImage;
        this.screenshotLabel = screenshotLabel;
        this.screenshotIcon = screenshotIcon;
    }
}
