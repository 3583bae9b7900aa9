package app.editor2;

import android.view.Gravity;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

/**
 * Click handler that aligns the current text to the right (Gravity.RIGHT), as AlignLeftListener
 * does for the left.
 */
public final class AlignRightListener extends AlignLeftListener {

    public AlignRightListener(EditingImage editor) {
        super(editor, Gravity.RIGHT);
    }
}
