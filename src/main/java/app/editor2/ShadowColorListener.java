package app.editor2;

import android.graphics.Color;
import android.view.View;

import app.editor.DialogDismissListener;

import at.markushi.ui.CircleButton;

import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import com.flask.colorpicker.ColorPickerView;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

import loadcallbacks.GlowColorPickedListener;




/**
 * Handles the glow color buttons. Id 0 opens a free color picker, and any other id picks a preset
 * glow color.
 */
public final class ShadowColorListener implements View.OnClickListener {
    public final EditingImage editor;

    public ShadowColorListener(EditingImage editingImage) {
        this.editor = editingImage;
    }

    @Override
    public void onClick(View view) {
        int id = ((CircleButton) view).getId();
        EditingImage editor = this.editor;
        if (id == 0) {
            ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(editor);
            builder.setTitle("Choose color");
            builder.initialColor(-8388353);
            builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            // Configures the picker's wheel and density, then adds a listener that follows
            // color changes.
            builder.density(12);
            builder.setOnColorChangedListener(new ColorChangeListener());
            // OK passes the chosen color to GlowColorPickedListener; Cancel only dismisses the
            // dialog.
            builder.setPositiveButton("Ok", new GlowColorPickedListener(24, this));
            DialogDismissListener dismissListener = new DialogDismissListener(2);
            builder.setNegativeButton("Cancel", dismissListener);
            builder.build().show();
        } else if (editor.currentText != null) {
            // Button ids start at 1, so id 3 selects colorList entry 2. An id past the list size
            // throws.
            editor.selectedGlowColor = (String) editor.colorList.get(id - 1);
            // The checked outer-glow button decides whether the outer or the inner glow color
            // changes. parseColor throws on a string it cannot parse.
            if (editor.outerToggle.isChecked()) {
                editor.currentText.setOClr(Color.parseColor(editor.selectedGlowColor));
            } else {
                editor.currentText.setIClr(Color.parseColor(editor.selectedGlowColor));
            }
        }
    }
}
