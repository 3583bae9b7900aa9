/*
 * Chooses, from the share activity's isLoading flag, between saving now and first showing the exit
 * info dialog. When allowed, a saving progress dialog is shown and task 19 is posted on the
 * activity's handler 500 ms later. Otherwise the exitinfo dialog is built, with its cross button
 * wired to DialogDismissClickListener and its cancel button to SaveWithAdListener.
 */
package app.editor;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;

import com.lanvirel.fightphotoeditor.R;
import com.lanvirel.fightphotoeditor.ShareImage22;

/** Saves the image when allowed, otherwise shows the info dialog */
public final class SaveImageClickListener implements View.OnClickListener {
    public final ShareImage22 activity;

    public SaveImageClickListener(ShareImage22 activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        // Disabled so a second tap cannot start another save; on the dialog path it is re-enabled
        // below, and DialogDismissClickListener re-enables it again when the dialog is closed.
        activity.facebookButton.setClickable(false);
        if (activity.isLoading) {
            activity.progressDialog = ProgressDialog.show(activity, "Please Wait", "Image is saving");
            // The task is posted 500 ms later, so it runs after the progress dialog has been
            // shown.
            activity.handler.postDelayed(new DelayedTask(19, this), 500L);
        } else {
            activity.exitDialog = new Dialog(activity, R.style.DialogTheme);
            activity.exitDialog.setContentView(R.layout.exitinfo_dialog);
            Button cross = (Button) activity.exitDialog.findViewById(R.id.cross);
            Button cancel = (Button) activity.exitDialog.findViewById(R.id.cancel);
            System.out.println("j;kgm bhytnm b");
            cross.setOnClickListener(new DialogDismissClickListener(activity));
            cancel.setOnClickListener(new SaveWithAdListener(activity));
            if (!activity.isFinishing()) {
                activity.exitDialog.show();
            }
            activity.facebookButton.setClickable(true);
        }
    }
}
