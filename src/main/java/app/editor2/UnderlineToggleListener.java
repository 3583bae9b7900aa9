package app.editor2;

import android.view.View;
import android.widget.TextView;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

import styling.ViewStyler;

/**
 * Toggles underline on the current text. The stored underline value decides the direction, not the
 * current paint flags.
 */
public final class UnderlineToggleListener implements View.OnClickListener {

    public final EditingImage editor;

    public UnderlineToggleListener(EditingImage editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        EditingImage editor = this.editor;
        ViewStyler.tint(editor, 2131034922, editor.underlineButton);
        if (editor.currentText.getUnderLineVal()) {
            TextView textView = editor.currentText.mainView;
            if (textView != null) {
                // Flag 8 is Paint.UNDERLINE_TEXT_FLAG; the XOR clears just that bit and keeps the
                // other paint flags.
                textView.setPaintFlags(textView.getPaintFlags() ^ 8);
            }
            ViewStyler.tint(editor, 2131034149, editor.underlineButton);
            // The stored value turns false, so the next click takes the other branch.
            editor.currentText.setUnderlineVal(false);
            return;
        }
        CurveTextView curveTextView = editor.currentText;
        TextView textView2 = curveTextView.mainView;
        if (textView2 != null) {
            if (textView2.getPaintFlags() == 8) {
                curveTextView.mainView.setPaintFlags(0);
            } else {
                curveTextView.mainView.setPaintFlags(textView2.getPaintFlags() | 8);
            }
        }
        ViewStyler.tint(editor, 2131034922, editor.underlineButton);
        editor.currentText.setUnderlineVal(true);
    }
}
