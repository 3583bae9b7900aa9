package app.editor2;

import android.graphics.Color;
import android.view.View;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

import styling.ViewStyler;

/**
 * Click handler that aligns the current text to the left and highlights only the left alignment
 * icon.
 */
public final class AlignLeftListener implements View.OnClickListener {

    public final EditingImage editor;

    public AlignLeftListener(EditingImage editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        EditingImage editor = this.editor;
        editor.apply_format(view);
        editor.alignRightButton.setColorFilter(Color.BLACK);
        editor.alignCenterButton.setColorFilter(Color.BLACK);
        ViewStyler.tintImage(editor, 2131034922, editor.alignLeftButton);
        editor.currentText.setText_Allignment(3);
    }
}
