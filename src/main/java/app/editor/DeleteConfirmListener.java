/*
 * Runs when the user confirms deleting the image at a given position in the activity's savedPaths.
 * On API 29 and above, it passes the file to deleteFromMediaStore only if the file exists. Below
 * API 29, it parses the path as a URI and blocks until a DeleteFileTask has removed the file.
 * Either way, it then reloads the image list and hides the overlay.
 */
package app.editor;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.lanvirel.fightphotoeditor.MyImages;

import java.io.File;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final MyImages activity;
    public final int position;

    public DeleteConfirmListener(MyImages activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MyImages myActivity = activity;
        // The list size before deletion is kept so the reload can be checked afterwards.
        int oldSize = myActivity.savedPaths.size();
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 29) {
            File file = new File((String) myActivity.savedPaths.get(position));
            if (file.exists()) {
                myActivity.deleteFromMediaStore(file);
            }
        } else {
            // DeleteFileTask reads this imageUri for its media scan, so it has to be set before
            // the task starts.
            myActivity.imageUri = Uri.parse((String) myActivity.savedPaths.get(position));
            File file = new File(myActivity.imageUri.getPath());
            // The reload below must see the file gone, so the task is waited for.
            try {
                new DeleteFileTask(myActivity, file).execute(new Void[0]).get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        myActivity.loadImages();
        // On older APIs only, an unchanged list size after the reload counts as a failed delete
        // and is reported with a toast.
        if (sdk < 29 && myActivity.savedPaths.size() == oldSize) {
            Toast.makeText(myActivity, "Image File can not be deleted", Toast.LENGTH_SHORT).show();
        }
        myActivity.overlayLayout.setVisibility(View.INVISIBLE);
    }
}
