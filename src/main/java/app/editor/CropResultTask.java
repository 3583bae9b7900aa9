package app.editor;

import android.graphics.Bitmap;
import android.view.View;

import com.lanvirel.fightphotoeditor.HandCropActivity;

/**
 * Finishes a hand crop on the main thread (kind 3, posted by DelayedTask 7): closes the progress
 * dialog, keeps the cut-out as the activity's resultBitmap and shows it in imgShape inside
 * done_cropped.
 */
public final class CropResultTask implements Runnable {
    public final HandCropActivity activity;
    public final int kind;
    public final Bitmap result;

    public CropResultTask(HandCropActivity activity, int kind, Bitmap result) {
        this.activity = activity;
        this.kind = kind;
        this.result = result;
    }

    @Override
    public void run() {
        activity.progressDialog.dismiss();
        activity.resultBitmap = result;
        activity.previewImage.setImageBitmap(result);
        activity.overlayLayout.setVisibility(View.VISIBLE);
    }
}
