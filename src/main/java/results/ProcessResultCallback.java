package results;

import android.graphics.Bitmap;

import app.editor.DelayedTask;
import app.tasks.TaskDispatcher;

import com.lanvirel.fightphotoeditor.BackgroundsActivity;
import com.lanvirel.fightphotoeditor.MovieEffectActivity;

import imaging.BitmapProcessor;

/**
 * Gets the background removal result for the screen in owner: 23 BackgroundsActivity,
 * 24 MovieEffectActivity. The cut-out becomes the shown photo and the loading dialog closes; a
 * failure posts the screen's "unable to remove" task, which toasts and finishes.
 */
public final class ProcessResultCallback implements BitmapProcessor.ResultListener {
    public final int kind;
    public final Object owner;

    public ProcessResultCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onResult(Bitmap cutOut) {
        if (kind == 23) {
            BackgroundsActivity activity = (BackgroundsActivity) owner;
            activity.eraseBitmap = cutOut;
            activity.binding.photoImage.setImageBitmap(cutOut);
            activity.loadingDialog.dismiss();
        } else {
            MovieEffectActivity activity = (MovieEffectActivity) owner;
            activity.eraseBitmap = cutOut;
            activity.binding.photoImage.setImageBitmap(cutOut);
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onError(Exception error) {
        if (kind == 23) {
            BackgroundsActivity activity = (BackgroundsActivity) owner;
            activity.loadingDialog.dismiss();
            activity.handler.post(new TaskDispatcher(26, this));
        } else {
            MovieEffectActivity activity = (MovieEffectActivity) owner;
            activity.progressDialog.dismiss();
            activity.handler.post(new DelayedTask(13, this));
        }
    }
}
