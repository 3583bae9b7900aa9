package app.editor;

import androidx.appcompat.app.AlertDialog;
import android.net.Uri;
import android.view.View;

import com.lanvirel.fightphotoeditor.MyImages;

/**
 * On click, asks for confirmation before deleting the image at activity.counter.
 */
public final class DeleteImageClickListener implements View.OnClickListener {
    public final MyImages activity;

    public DeleteImageClickListener(MyImages activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Position is captured now and passed by value, so Yes acts on the image current when the
        // dialog opened.
        int position = activity.counter;
        activity.imageUri = Uri.parse((String) activity.savedPaths.get(position));
        AlertDialog.Builder dialogHolder = new AlertDialog.Builder(activity);
        dialogHolder.setTitle("Delete Image !!!");
        dialogHolder.setMessage("Do you want to delete image ?");
        DeleteConfirmListener yesListener = new DeleteConfirmListener(activity, position);
        dialogHolder.setPositiveButton("Yes", yesListener);
        // Mode 0 makes the No button dismiss the dialog.
        DialogDismissListener noListener = new DialogDismissListener(0);
        dialogHolder.setNegativeButton("No", noListener);
        dialogHolder.create().show();
    }
}
