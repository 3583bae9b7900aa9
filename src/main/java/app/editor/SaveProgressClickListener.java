/*
 * Shows a saving progress dialog, then posts task 24 on the share activity's handler to run 500 ms
 * later. Unlike ProcessImageClickListener it does not check for a dialog already showing, so each
 * tap opens a new dialog and posts another task.
 */
package app.editor;

import android.app.ProgressDialog;
import android.view.View;

import com.lanvirel.fightphotoeditor.ShareImage22;

/** Shows a progress dialog and saves the image after a short delay */
public final class SaveProgressClickListener implements View.OnClickListener {
    public final ShareImage22 activity;

    public SaveProgressClickListener(ShareImage22 activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        ShareImage22 shareActivity = activity;
        shareActivity.progressDialog = ProgressDialog.show(shareActivity, "Please Wait", "Image is saving");
        shareActivity.handler.postDelayed(new DelayedTask(24, this), 500L);
    }
}
