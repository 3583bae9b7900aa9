/*
 * Toggles underline on the current text. The text's own underline flag and the button tint are
 * kept in step with the paint flags of its main text view.
 */
package app.editor2;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;
import com.lanvirel.fightphotoeditor.R;

import styling.ViewStyler;

public final class UnderlineToggleListener implements View.OnClickListener {

    public final EditingImage editor;

    public UnderlineToggleListener(EditingImage editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        EditingImage editor = this.editor;
        ViewStyler.tint(editor, R.color.tool_pressed, editor.underlineButton);
        // When the flag says underlined, XOR flips the underline bit of the paint flags and leaves
        // the others, such as anti-aliasing, as they were.
        if (editor.currentText.getUnderLineVal()) {
            TextView textView = editor.currentText.mainView;
            if (textView != null) {
                textView.setPaintFlags(textView.getPaintFlags() ^ Paint.UNDERLINE_TEXT_FLAG);
            }
            ViewStyler.tint(editor, R.color.tool_idle, editor.underlineButton);
            editor.currentText.setUnderlineVal(false);
            return;
        }
        CurveTextView curveTextView = editor.currentText;
        TextView mainView = curveTextView.mainView;
        if (mainView != null) {
            // When the flags equal exactly the underline bit they are cleared to 0. Otherwise the
            // bit is ORed in; for example, flags 0x01 become 0x09.
            if (mainView.getPaintFlags() == Paint.UNDERLINE_TEXT_FLAG) {
                curveTextView.mainView.setPaintFlags(0);
            } else {
                curveTextView.mainView.setPaintFlags(mainView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
        }
        ViewStyler.tint(editor, R.color.tool_pressed, editor.underlineButton);
        editor.currentText.setUnderlineVal(true);
    }
}
