/*
 * Hides the HandCropActivity bottom bar and turns its confirm button and title back to white.
 * ShowOverlayClickListener undoes this with red.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.HandCropActivity;
import com.lanvirel.fightphotoeditor.R;

public final class HideCropOverlayClickListener implements View.OnClickListener {
    public final HandCropActivity activity;

    public HideCropOverlayClickListener(HandCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bottomBar.setVisibility(View.INVISIBLE);
        activity.confirmButton.setColorFilter(activity.getResources().getColor(R.color.white));
        activity.titleLabel.setTextColor(activity.getResources().getColor(R.color.white));
    }
}
