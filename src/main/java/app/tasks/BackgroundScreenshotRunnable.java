package app.tasks;

import android.content.Intent;

import java.util.concurrent.ExecutorService;

import app.editor.BackgroundsScreenshotClickListener;
import app.editor.MovieScreenshotClickListener;

import com.lanvirel.fightphotoeditor.BackgroundsActivity;
import com.lanvirel.fightphotoeditor.MovieEffectActivity;
import com.lanvirel.fightphotoeditor.ShareImage22;

/**
 * Second half of a screenshot, run on the listener's executor: saves the captured picture as
 * temp_img.png, then on the UI thread opens ShareImage22 with that directory and closes the wait
 * dialog; then shuts the executor down. Kind 28 serves BackgroundsActivity, 7 MovieEffectActivity.
 */
public final class BackgroundScreenshotRunnable implements Runnable {
    public final Object listener;
    public final int kind;
    public final Object executor;

    public BackgroundScreenshotRunnable(Object listener, int kind, Object executor) {
        this.listener = listener;
        this.kind = kind;
        this.executor = executor;
    }

    @Override
    public void run() {
        if (kind == 28) {
            BackgroundsActivity activity = ((BackgroundsScreenshotClickListener) listener).activity;
            String path = BackgroundsActivity.saveTempImage(activity, activity.undoBitmap);
            activity.runOnUiThread(() -> {
                if (!activity.isAppInBackground(activity)) {
                    activity.startActivity(new Intent(activity, ShareImage22.class).putExtra("imageToShare-uri", path));
                }
                activity.loadingDialog.dismiss();
            });
        } else {
            MovieEffectActivity activity = ((MovieScreenshotClickListener) listener).activity;
            activity.outputPath = MovieEffectActivity.saveTempBitmap(activity, activity.overlayBitmap);
            activity.runOnUiThread(() -> {
                if (!activity.isOtherAppInForeground(activity)) {
                    activity.startActivity(new Intent(activity, ShareImage22.class).putExtra("imageToShare-uri", activity.outputPath));
                }
                activity.progressDialog.dismiss();
            });
        }
        ((ExecutorService) executor).shutdown();
    }
}
