package app.editor2;

import android.widget.RadioGroup;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;
import com.lanvirel.fightphotoeditor.R;

/**
 * Loads the selected glow side's radius and offsets into the seek bars when switching between
 * inner and outer.
 */
public final class OutlineModeListener implements RadioGroup.OnCheckedChangeListener {
    public final EditingImage editor;

    public OutlineModeListener(EditingImage editingImage) {
        this.editor = editingImage;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // curvedText must be non-null here. Ids other than inner and outer are ignored.
        switch (i) {
            case R.id.inner:
                // Seek bar progress is an int, so fractional values are truncated; for example,
                // 4.7 shows as 4.
                this.editor.radiusBar.setProgress((int) this.editor.curvedText.getIRadius());
                this.editor.dxBar.setProgress((int) this.editor.curvedText.getIdx());
                this.editor.dyBar.setProgress((int) this.editor.curvedText.getIdy());
                return;
            case R.id.outer:
                this.editor.radiusBar.setProgress((int) this.editor.curvedText.getORadius());
                this.editor.dxBar.setProgress((int) this.editor.curvedText.getOdx());
                this.editor.dyBar.setProgress((int) this.editor.curvedText.getOdy());
                return;
            default:
                return;
        }
    }
}
