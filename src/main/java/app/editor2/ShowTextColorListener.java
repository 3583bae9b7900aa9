package app.editor2;

import android.os.Handler;
import android.view.View;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

import styling.ViewStyler;

/**
 * Highlights the second tool and schedules DelayedTask on this thread's looper after 500 ms. The
 * editing flag is cleared right away, before that task runs.
 */
public final class ShowTextColorListener implements View.OnClickListener {

    public final EditingImage editor;

    public ShowTextColorListener(EditingImage editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        EditingImage editor = this.editor;
        ViewStyler.tint(editor, 2131034923, editor.textColorButton);
        editor.textColorLabel.setTextColor(editor.getResources().getColor(2131034923));
        new Handler().postDelayed(new DelayedTask(1, this), 500L);
        EditingImage.setEditing(editor, false);
    }
}
