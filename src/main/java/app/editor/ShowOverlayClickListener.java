/*
 * Shows the HandCropActivity bottom bar and tints its confirm button and title red.
 * HideCropOverlayClickListener restores both to white and hides the bar.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.HandCropActivity;
import com.lanvirel.fightphotoeditor.R;

public final class ShowOverlayClickListener implements View.OnClickListener {
    public final HandCropActivity activity;

    public ShowOverlayClickListener(HandCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bottomBar.setVisibility(View.VISIBLE);
        activity.confirmButton.setColorFilter(activity.getResources().getColor(R.color.red));
        activity.titleLabel.setTextColor(activity.getResources().getColor(R.color.red));
    }
}
