/*
 * Checks the hand-drawn crop path when submit is tapped. If the path has enough points, it shows a
 * progress dialog and queues the processing step on the activity's handler.
 */
package app.editor;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.lanvirel.fightphotoeditor.HandCropActivity;
import com.lanvirel.fightphotoeditor.R;

public final class CropSubmitListener implements View.OnClickListener {
    public final HandCropActivity activity;

    public CropSubmitListener(HandCropActivity handCropActivity) {

        this.activity = handCropActivity;
    }

    @Override
    public void onClick(View view) {
        HandCropActivity handCropActivity = this.activity;
        // The close button and hint label are tinted as pressed and the help panel is shown before
        // the check runs. Both rejection branches restore the white colours but leave the panel
        // visible.
        handCropActivity.closeButton.setColorFilter(handCropActivity.getResources().getColor(R.color.tool_pressed));
        handCropActivity.hintLabel.setTextColor(handCropActivity.getResources().getColor(R.color.tool_pressed));
        handCropActivity.helpPanel.setVisibility(View.VISIBLE);
        // Reads CropView's static point list, so the count is that of whatever path is currently
        // drawn.
        int size = CropView.points.size();
        if (size == 0) {
            Toast.makeText(handCropActivity, "Please crop it", Toast.LENGTH_SHORT).show();
            handCropActivity.closeButton.setColorFilter(handCropActivity.getResources().getColor(R.color.white));
            handCropActivity.hintLabel.setTextColor(handCropActivity.getResources().getColor(R.color.white));
            return;
        }
        // A path of 1 to 15 points is cleared as too short and 16 or more points pass, so 15 is
        // rejected and 16 accepted.
        if (size <= 15) {
            Toast.makeText(handCropActivity, "Please crop it properly", Toast.LENGTH_SHORT).show();
            handCropActivity.refreshCropView();
            handCropActivity.closeButton.setColorFilter(handCropActivity.getResources().getColor(R.color.white));
            handCropActivity.hintLabel.setTextColor(handCropActivity.getResources().getColor(R.color.white));
            return;
        }
        // The dialog is stored on the activity, and task 7 runs 500 ms later on the activity's
        // handler, after the dialog has been shown.
        handCropActivity.progressDialog = ProgressDialog.show(handCropActivity, "Please Wait", "Image is processing");
        handCropActivity.uiHandler.postDelayed(new DelayedTask(7, handCropActivity), 500L);
    }
}
