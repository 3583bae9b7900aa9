package app.editor2;

import android.os.Handler;
import android.view.View;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;
import com.lanvirel.fightphotoeditor.R;

import styling.ViewStyler;

/**
 * Highlights the add-text button and schedules AddTextButtonResetTask on this thread's looper
 * after 500 ms. The editing flag is cleared right away, before that task runs.
 */
public final class AddTextListener implements View.OnClickListener {

    public final EditingImage editor;

    public AddTextListener(EditingImage editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        EditingImage editor = this.editor;
        ViewStyler.tint(editor, R.color.tool_selected, editor.textColorButton);
        editor.textColorLabel.setTextColor(editor.getResources().getColor(R.color.tool_selected));
        new Handler().postDelayed(new AddTextButtonResetTask(1, this), 500L);
        EditingImage.setEditing(editor, false);
    }
}
