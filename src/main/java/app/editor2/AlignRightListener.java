package app.editor2;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

/**
 * Click handler that aligns the current text to the right (gravity 5), as AlignLeftListener does.
 */
public final class AlignRightListener extends AlignLeftListener {

    public AlignRightListener(EditingImage editor) {
        super(editor, 5);
    }
}
