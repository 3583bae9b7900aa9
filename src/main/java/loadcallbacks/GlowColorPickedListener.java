package loadcallbacks;

import android.content.DialogInterface;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

import app.editor2.ShadowColorListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;

/**
 * Colour-picker callback of the glow row (kind 24, owner ShadowColorListener): the picked colour
 * becomes the outer glow colour of the current text while the outer radio button is checked, the
 * inner glow colour otherwise.
 */
public final class GlowColorPickedListener implements ColorPickerClickListener {
    public final int kind;
    public final Object owner;

    public GlowColorPickedListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int color, Integer[] colors) {
        EditingImage editor = ((ShadowColorListener) owner).editor;
        if (kind != 24 || editor.currentText == null) {
            return;
        }
        if (editor.outerToggle.isChecked()) {
            editor.currentText.setOClr(color);
        } else {
            editor.currentText.setIClr(color);
        }
    }
}
