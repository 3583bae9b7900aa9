package app.editor2;

import android.graphics.Color;
import android.view.View;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

import styling.ViewStyler;

/**
 * Click handler that centres the current text and highlights only the centre alignment icon.
 */
public final class AlignCenterListener implements View.OnClickListener {

    public final EditingImage editor;

    public AlignCenterListener(EditingImage editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        EditingImage editor = this.editor;
        editor.apply_format(view);
        editor.alignLeftButton.setColorFilter(Color.BLACK);
        editor.alignRightButton.setColorFilter(Color.BLACK);
        ViewStyler.tint(editor, 2131034922, editor.alignCenterButton);
        // 17 is the value of Gravity.CENTER.
        editor.currentText.setText_Allignment(17);
    }
}
