/*
 * Resets the hand-crop screen on tap: the drawn path is refreshed through the activity, the bottom
 * bar is hidden, and the confirm button and title label go back to white from their pressed
 * colours.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.HandCropActivity;
import com.lanvirel.fightphotoeditor.R;

public final class ResetCropListener implements View.OnClickListener {
    public final HandCropActivity activity;

    public ResetCropListener(HandCropActivity handCropActivity) {

        this.activity = handCropActivity;
    }

    @Override
    public void onClick(View view) {
        HandCropActivity handCropActivity = this.activity;
        handCropActivity.refreshCropView();
        handCropActivity.bottomBar.setVisibility(View.INVISIBLE);
        handCropActivity.confirmButton.setColorFilter(handCropActivity.getResources().getColor(R.color.white));
        handCropActivity.titleLabel.setTextColor(handCropActivity.getResources().getColor(R.color.white));
    }
}
