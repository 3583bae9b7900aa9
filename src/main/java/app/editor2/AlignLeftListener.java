package app.editor2;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;
import com.lanvirel.fightphotoeditor.R;

import styling.ViewStyler;

/**
 * Click handler that aligns the current text to the left (Gravity.LEFT; AlignRightListener passes
 * Gravity.RIGHT for the right) and highlights only the clicked alignment icon.
 */
public class AlignLeftListener implements View.OnClickListener {

    public final EditingImage editor;
    public final int gravity;

    public AlignLeftListener(EditingImage editor) {
        this(editor, Gravity.LEFT);
    }

    AlignLeftListener(EditingImage editor, int gravity) {
        this.editor = editor;
        this.gravity = gravity;
    }

    @Override
    public void onClick(View view) {
        EditingImage editor = this.editor;
        editor.apply_format(view);
        editor.alignLeftButton.setColorFilter(Color.BLACK);
        editor.alignRightButton.setColorFilter(Color.BLACK);
        editor.alignCenterButton.setColorFilter(Color.BLACK);
        ViewStyler.tint(editor, R.color.tool_pressed, (ImageView) view);
        editor.currentText.setText_Allignment(gravity);
    }
}
