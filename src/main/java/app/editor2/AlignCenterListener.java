/*
 * Sets the current text to centre alignment. The editor's shared format step runs on the clicked
 * view first. The left and right align buttons then go back to black and the centre button takes
 * the pressed tint, so only the centre button looks active.
 */
package app.editor2;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;
import com.lanvirel.fightphotoeditor.R;

import styling.ViewStyler;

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
        ViewStyler.tint(editor, R.color.tool_pressed, editor.alignCenterButton);
        editor.currentText.setText_Allignment(Gravity.CENTER);
    }
}
