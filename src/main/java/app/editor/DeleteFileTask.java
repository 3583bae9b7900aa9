/*
 * Deletes a file off the main thread. If the file existed, it asks the media scanner to scan that
 * path again so the media store reflects the removal.
 */
package app.editor;

import android.media.MediaScannerConnection;
import android.os.AsyncTask;

import com.lanvirel.fightphotoeditor.MyImages;

import java.io.File;

public final class DeleteFileTask extends AsyncTask<Void, Void, Void> {
    public final MyImages images;
    public final File file;

    public DeleteFileTask(MyImages images, File file) {
        this.images = images;
        this.file = file;
    }

    @Override
    public Void doInBackground(Void[] params) {
        MyImages images = this.images;
        // The scanned path comes from the activity's current imageUri, not from the file field.
        String path = images.imageUri.getPath();
        if (this.file.exists()) {
            this.file.delete();
            MediaScannerConnection.scanFile(images.getApplicationContext(), new String[]{path}, null, null);
        }
        return null;
    }
}
