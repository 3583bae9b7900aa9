/*
 * Shares the saved image at savedPaths[counter] from the MyImages screen through a chooser. On
 * Android 13 and later, it decodes the file, writes a PNG copy into the shared
 * Pictures/FightPhotoEditor folder through MediaStore and shares the new content URI. On older
 * versions, it shares the file through the app's FileProvider. Failures in the newer branch end in
 * a toast, and refreshPending is set while the copy is written.
 */
package app.editor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lanvirel.fightphotoeditor.MyImages;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Objects;

public final class ShareSavedImageClickListener implements View.OnClickListener {
    public final MyImages activity;

    public ShareSavedImageClickListener(MyImages activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Set for both branches; only the pre-13 branch shares this file, through the FileProvider.
        activity.imageUri = Uri.parse("file://" + Uri.parse((String) activity.savedPaths.get(activity.counter)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {

                String path = (String) activity.savedPaths.get(activity.counter);

                // get the file uri from the saved path
                File imageFile = new File(path);
                // Stays null when no file exists at the saved path.
                Uri imageUri = null;
                if (imageFile.exists()) {
                    imageUri = Uri.fromFile(imageFile);
                }

                // get bitmap from uri
                Bitmap bitmapDuplicateImage = null;
                try {
                    bitmapDuplicateImage = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(imageUri));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // decodeStream returns null when the data cannot be decoded as an image, so
                // nothing is inserted and the user sees a toast.
                if (bitmapDuplicateImage == null) {
                    Toast.makeText(activity, "Image is not found in gallery to share", Toast.LENGTH_SHORT).show();
                    return;
                }

                // now save duplicate bitmap into gallery and get uri from it
                ContentResolver resolver = activity.getContentResolver();
                ContentValues contentValues = new ContentValues();
                // Every share inserts a new MediaStore row with this name and folder, so repeated
                // shares add further copies.
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "fightphotoeditor" + ".png");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "FightPhotoEditor");
                // insert can return null; requireNonNull below then throws, and the outer catch
                // turns that into the same toast.
                Uri imgUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                FileOutputStream stream = null;

                try {
                    // Set before the write and cleared only when opening the output stream fails,
                    // so a successful copy leaves it true.
                    activity.refreshPending = true;
                    stream = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(imgUri));
                    // PNG is lossless, so the quality value of 100 has no effect.
                    bitmapDuplicateImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.close();

                    Objects.requireNonNull(stream);
                } catch (FileNotFoundException e) {
                    activity.refreshPending = false;
                    e.printStackTrace();
                    Toast.makeText(activity, "Image is not found in gallery to share", Toast.LENGTH_SHORT).show();
                    return;
                }

                // share intent
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, imgUri);
                // A second EXTRA_TEXT below replaces this value, so only the store link is sent as
                // text.
                share.putExtra(Intent.EXTRA_TEXT, "FightPhotoEditor App");
                share.putExtra(Intent.EXTRA_SUBJECT, "Created by FightPhotoEditor App");
                share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.fightphotoeditor");
                // setFlags replaces any earlier flags, so it must come before addFlags; together
                // they grant the receiving app read and write access to the URI.
                share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                share.setType("image/*");
                activity.startActivity(Intent.createChooser(share, "Share Image"));
            } catch (Exception e) {
                Toast.makeText(activity, "Image is not found in gallery to share" , Toast.LENGTH_SHORT).show();
            }

        } else {
            Intent share = new Intent(Intent.ACTION_SEND);
            // The authority must match the app's declared FileProvider, and the file must lie
            // under one of its configured paths, or getUriForFile throws IllegalArgumentException.
            // This branch has no catch, so that exception leaves onClick.
            Uri uri = FileProvider.getUriForFile(activity, "com.lanvirel.fightphotoeditor.fileprovider", new File(activity.imageUri.getPath()));
            share.setType("image/png");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.putExtra(Intent.EXTRA_TEXT, "FightPhotoEditor  App");
            share.putExtra(Intent.EXTRA_SUBJECT, "Created by FightPhotoEditor App");
            share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.fightphotoeditor");
            share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(share, "FightPhotoEditor App"));
        }
    }
}
