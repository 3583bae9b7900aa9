/*
 * Captures the image area of BackgroundsActivity on the UI thread and passes further work to
 * BackgroundScreenshotRunnable on a new single-thread executor. The click first applies the text
 * colors, opens a progress dialog stored in loadingDialog, turns the screenshot label and icon
 * green and hides toolbarLayout. Only then does it draw imageLayout into a bitmap, which it stores
 * in undoBitmap.
 */
package app.editor;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import app.tasks.BackgroundScreenshotRunnable;
import com.lanvirel.fightphotoeditor.BackgroundsActivity;
import com.lanvirel.fightphotoeditor.R;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class BackgroundsScreenshotClickListener implements android.view.View.OnClickListener {
    public final BackgroundsActivity activity;

    public BackgroundsScreenshotClickListener(BackgroundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bitmap bitmap = null;
        BackgroundsActivity activity = this.activity;
        activity.applyTextColors();
        activity.loadingDialog = ProgressDialog.show(activity, "Please Wait", "Image is processing");
        activity.binding.screenshotLabel.setTextColor(activity.getResources().getColor(R.color.colorgreen));
        activity.binding.screenshotIcon.setColorFilter(activity.getResources().getColor(R.color.colorgreen));
        activity.toolbarLayout.setVisibility(View.INVISIBLE);
        try {
            RelativeLayout imageLayout = (RelativeLayout) activity.findViewById(R.id.imageLayout);
            // -1 is opaque white, so transparent parts of the layout come out white in the capture
            // instead of transparent.
            imageLayout.setBackgroundColor(-1);
            // The bitmap uses the measured size. If the layout has not been measured its width is
            // 0, createBitmap throws, the catch logs it and undoBitmap is set to null.
            bitmap = Bitmap.createBitmap(imageLayout.getMeasuredWidth(), imageLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            imageLayout.draw(canvas);
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        activity.undoBitmap = bitmap;
        Executor executor = Executors.newSingleThreadExecutor();
        executor.execute(new BackgroundScreenshotRunnable(this, 28, executor));
    }
}
