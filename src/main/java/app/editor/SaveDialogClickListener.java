/*
 * Chooses, from the share activity's isShown flag, between processing the image now and first
 * showing the save info dialog. When allowed, a progress dialog is shown and task 16 runs on a new
 * single-thread executor. Otherwise the saveinfo dialog is built, with its cross button wired to
 * CancelDialogListener and its cancel button to ProcessWithAdListener. The more-apps button is
 * disabled at the start and re-enabled here only on the dialog path.
 */
package app.editor;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;

import com.lanvirel.fightphotoeditor.R;
import com.lanvirel.fightphotoeditor.ShareImage22;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Processes the image when allowed, otherwise shows the info dialog */
public final class SaveDialogClickListener implements View.OnClickListener {
    public final ShareImage22 activity;

    public SaveDialogClickListener(ShareImage22 activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        // Disabled so a second tap cannot start another run while this one begins.
        activity.moreAppsButton.setClickable(false);
        if (activity.isShown) {
            activity.progressDialog = ProgressDialog.show(
                    activity, "Please Wait", "Image is processing");
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new DelayedTask(16, this));
            // shutdown lets the queued task finish and then ends the thread, so each click leaves
            // no idle thread behind.
            executor.shutdown();
        } else {
            activity.infoDialog = new Dialog(activity, R.style.DialogTheme);
            activity.infoDialog.setContentView(R.layout.saveinfo_dialog);
            Button crossButton = (Button) activity.infoDialog.findViewById(R.id.cross);
            Button cancelButton = (Button) activity.infoDialog.findViewById(R.id.cancel);
            System.out.println("j;kgm bhytnm b");
            crossButton.setOnClickListener(new CancelDialogListener(activity));
            cancelButton.setOnClickListener(new ProcessWithAdListener(activity));
            // Showing a dialog on a finishing activity can fail for lack of a valid window, so it
            // is only shown while the activity stays open.
            if (!activity.isFinishing()) {
                activity.infoDialog.show();
            }
            activity.moreAppsButton.setClickable(true);
        }
    }
}
