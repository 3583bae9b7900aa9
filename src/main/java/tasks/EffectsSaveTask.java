/*
 * Runs one deferred job picked by its case id, and only case 14 does anything; any other id falls
 * through and returns. For case 14 the target must be an EffectsActivity, since it is cast. The
 * job draws the shared static image container into a bitmap and writes it as temp_img.png in a
 * private app directory. It then closes the activity's progress dialog and starts ShareImage22
 * with that directory's path.
 */
package tasks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import com.lanvirel.fightphotoeditor.EffectsActivity;
import com.lanvirel.fightphotoeditor.ShareImage22;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A screen's deferred job, chosen by its case id. Case 14 is EffectsActivity's Done: the picture
 * with its stickers is saved as temp_img.png in a private directory and ShareImage22 opens on it.
 */
public final class EffectsSaveTask implements Runnable {
    public final int caseId;
    public final Object target;

    public EffectsSaveTask(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public void run() {
        switch (caseId) {
            case 14: {
                EffectsActivity activity = (EffectsActivity) target;
                RelativeLayout container = EffectsActivity.imageContainer;
                // The bitmap takes the container's current size, so the container must already be
                // laid out; Bitmap.createBitmap throws on a zero width or height.
                Bitmap bitmap = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
                container.draw(new Canvas(bitmap));
                File directory = activity.getDir("BirdPhotoEditor", Context.MODE_PRIVATE);
                // Try-with-resources closes the stream even when compress fails; an IOException is
                // only printed, so the dialog still closes and the share screen still opens.
                try (FileOutputStream out = new FileOutputStream(new File(directory, "temp_img.png"))) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                activity.progressDialog.dismiss();
                Intent intent = new Intent(activity, ShareImage22.class);
                // The extra holds the directory, not the file; whoever reads it has to append
                // temp_img.png.
                intent.putExtra("imageToShare-uri", directory.getAbsolutePath());
                activity.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
