package app.editor;

import android.app.ProgressDialog;
import android.view.View;

import com.lanvirel.fightphotoeditor.ShareImage22;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Shows a progress dialog and processes the image in the background */
public final class ProcessImageClickListener implements View.OnClickListener {
    public final ShareImage22 activity;

    public ProcessImageClickListener(ShareImage22 activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        ShareImage22 shareActivity = activity;
        if (shareActivity.progressDialog != null && shareActivity.progressDialog.isShowing()) {
            return;
        }
        shareActivity.progressDialog = ProgressDialog.show(shareActivity, "Please Wait", "Image is processing");
        // A showing dialog gates repeat taps; task 23 runs on a new single-thread executor.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new DelayedTask(23, this));
        executor.shutdown();
    }
}
