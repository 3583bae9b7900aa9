/*
 * Runs the screenshot step of MovieEffectActivity. On the UI thread it applies the icon tint,
 * opens a progress dialog stored in progressDialog, turns the screenshot label and icon green and
 * hides toolPanel, and only then draws the image.
 */
package app.editor;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import app.tasks.BackgroundScreenshotRunnable;

import com.lanvirel.fightphotoeditor.MovieEffectActivity;
import com.lanvirel.fightphotoeditor.R;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Captures imageLayout to a bitmap and stores it in overlayBitmap, then continues in
 * BackgroundScreenshotRunnable on a worker thread.
 */
public final class MovieScreenshotClickListener implements View.OnClickListener {
    public final MovieEffectActivity activity;

    public MovieScreenshotClickListener(MovieEffectActivity movieEffectActivity) {
        this.activity = movieEffectActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        MovieEffectActivity movieEffectActivity = this.activity;
        Bitmap bitmap = null;
        movieEffectActivity.applyIconTint();
        movieEffectActivity.progressDialog = ProgressDialog.show(movieEffectActivity, "Please Wait", "Image is processing");
        movieEffectActivity.binding.screenshotLabel.setTextColor(movieEffectActivity.getResources().getColor(R.color.colorgreen));
        movieEffectActivity.binding.screenshotIcon.setColorFilter(movieEffectActivity.getResources().getColor(R.color.colorgreen));
        movieEffectActivity.toolPanel.setVisibility(View.INVISIBLE);
        try {
            RelativeLayout imageLayout = (RelativeLayout) movieEffectActivity.findViewById(R.id.imageLayout);
            // Painting the background opaque white (-1) fills transparent areas of the capture
            // with white.
            imageLayout.setBackgroundColor(-1);
            // A layout that has not been measured has width 0. createBitmap then throws, the catch
            // logs it, and overlayBitmap is set to null.
            bitmap = Bitmap.createBitmap(imageLayout.getMeasuredWidth(), imageLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            imageLayout.draw(new Canvas(bitmap));
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        movieEffectActivity.overlayBitmap = bitmap;
        // A new single-thread executor is made on each click and passed to the runnable along with
        // this listener and the number 7.
        Executor executor = Executors.newSingleThreadExecutor();
        executor.execute(new BackgroundScreenshotRunnable(this, 7, executor));
    }
}
