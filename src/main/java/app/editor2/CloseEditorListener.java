package app.editor2;

import android.view.View;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

public final class CloseEditorListener implements View.OnClickListener {

    public final EditingImage editor;

    public CloseEditorListener(EditingImage editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        EditingImage editor = this.editor;
        editor.hiddenPanel.setVisibility(View.INVISIBLE);
        // finish() does not destroy the activity at once, so callSuperBackPressed still gets a usable editor.
        editor.finish();
        EditingImage.callSuperBackPressed(editor);
    }
}
