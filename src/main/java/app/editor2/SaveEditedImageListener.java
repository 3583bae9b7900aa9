/*
 * Prepares the editor for saving. It disables the process button, closes the effects panel and
 * turns off the sticker and text edit handles. If the app is in the foreground, it then resets the
 * tools, shows a progress dialog and posts an EditorTask with mode 20 to run three seconds later
 * on this thread's looper.
 */
package app.editor2;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;
import com.lanvirel.fightphotoeditor.R;

import app.editor.EditorTask;
import styling.ViewStyler;

public final class SaveEditedImageListener implements View.OnClickListener {
    public final EditingImage editor;

    public SaveEditedImageListener(EditingImage editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(final View view) {
        // Nothing in this method makes the button clickable again.
        editor.processButton.setClickable(false);
        editor.effectsPanel.setVisibility(View.INVISIBLE);
        ViewStyler.tint(editor, R.color.tool_idle, editor.stickerButton);
        ViewStyler.tint(editor, R.color.tool_idle, editor.stickerLabel);

        // Edit handles on the sticker and the text are turned off before resetTools runs.
        if (editor.currentSticker != null) {
            editor.currentSticker.setInEdit(false);
        }

        if (editor.currentText != null) {
            editor.currentText.setControlItemsHidden(true);
        }

        // When the app is in the background none of the steps below run, so no task is posted and
        // the process button stays unclickable.
        if (!editor.isAppInBackground(editor.getApplicationContext())) {
            editor.styleContainer.setVisibility(View.INVISIBLE);
            final ProgressDialog progressDialog = ProgressDialog.show(editor, "Please Wait", "Image is processing");
            editor.resetTools();
            EditingImage.styleButton.setColorFilter(0);
            EditingImage.editLabel.setTextColor(Color.BLACK);
            EditingImage.styleButton.setColorFilter(Color.BLACK);
            EditingImage.editLabel.setTextColor(Color.BLACK);
            ViewStyler.tint(editor, R.color.tool_pressed, editor.processButton);
            editor.toolLabel.setTextColor(editor.getResources().getColor(R.color.tool_pressed));
            Handler handler = new Handler();
            // The tapped view is stored on the editor and the dialog is handed to the task,
            // because the task runs after this method has returned.
            editor.clickedView = view;
            handler.postDelayed(new EditorTask(this, 20, progressDialog), 3000L);
        }
    }
}
