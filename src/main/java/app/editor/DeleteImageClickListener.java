/*
 * Opens a Yes/No confirmation dialog for deleting the image at the activity's current counter
 * position. Yes hands that position to DeleteConfirmListener; No only dismisses the dialog.
 */
package app.editor;

import androidx.appcompat.app.AlertDialog;
import android.net.Uri;
import android.view.View;

import com.lanvirel.fightphotoeditor.MyImages;

public final class DeleteImageClickListener implements View.OnClickListener {
    public final MyImages activity;

    public DeleteImageClickListener(MyImages activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The position is read now and passed as a value, so a later change to counter does not
        // change which image Yes deletes.
        int position = activity.counter;
        activity.imageUri = Uri.parse((String) activity.savedPaths.get(position));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Delete Image !!!");
        builder.setMessage("Do you want to delete image ?");
        DeleteConfirmListener yesListener = new DeleteConfirmListener(activity, position);
        builder.setPositiveButton("Yes", yesListener);
        DialogDismissListener noListener = new DialogDismissListener(0);
        builder.setNegativeButton("No", noListener);
        builder.create().show();
    }
}
