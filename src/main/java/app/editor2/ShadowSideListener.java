/*
 * Copies the current text's shadow values into shadowSeek, outlineSeek and strokeSeek whenever the
 * radio choice changes. outerRadio loads getIRadius, getIdx and getIdy, while sizeRadio loads
 * getORadius, getOdx and getOdy.
 */
package app.editor2;

import android.widget.RadioGroup;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;
import com.lanvirel.fightphotoeditor.R;

public final class ShadowSideListener implements RadioGroup.OnCheckedChangeListener {
    public final EditingImage editor;

    public ShadowSideListener(EditingImage editingImage) {
        this.editor = editingImage;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // currentText must be non-null here. Ids other than inner and outer are ignored.
        switch (checkedId) {
            case R.id.outerRadio:
                // The (int) casts drop any fraction, so a stored 4.7 shows as 4. setProgress keeps
                // each value inside its bar's range and may fire the bar's change listener.
                this.editor.shadowSeek.setProgress((int) this.editor.currentText.getIRadius());
                this.editor.outlineSeek.setProgress((int) this.editor.currentText.getIdx());
                this.editor.strokeSeek.setProgress((int) this.editor.currentText.getIdy());
                return;
            case R.id.sizeRadio:
                this.editor.shadowSeek.setProgress((int) this.editor.currentText.getORadius());
                this.editor.outlineSeek.setProgress((int) this.editor.currentText.getOdx());
                this.editor.strokeSeek.setProgress((int) this.editor.currentText.getOdy());
                return;
            default:
                return;
        }
    }
}
