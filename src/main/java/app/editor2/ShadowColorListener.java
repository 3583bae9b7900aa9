package app.editor2;

import android.graphics.Color;
import android.view.View;

import app.editor.DialogDismissListener;

import at.markushi.ui.CircleButton;

import colordialog.ColorDialogBuilder;

import colorview.ColorPickerView;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

import loadcallbacks.GlowColorPickedListener;

import pickercallbacks.ColorPickerCallback;

import renderers.ColorRenderer;

import util.ColorRendererFactory;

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
            ColorDialogBuilder builder = ColorDialogBuilder.with(editor);
            builder.alertBuilder.setTitle("Choose color");
            ((Integer[]) builder.initialColors)[0] = Integer.valueOf(-8388353);
            ColorRenderer renderer = ColorRendererFactory.create(1);
            ColorPickerView pickerView = (ColorPickerView) builder.pickerView;
            pickerView.setRenderer(renderer);
            // Configures the picker's renderer and density, then adds a listener that follows
            // color changes.
            pickerView.setDensity(12);
            ((ColorPickerView) builder.pickerView).colorListeners.add(new ColorChangeListener());
            // OK passes the chosen color through ColorPickerCallback; Cancel only dismisses the
            // dialog.
            ColorPickerCallback callback = new ColorPickerCallback(builder, new GlowColorPickedListener(24, this));
            builder.alertBuilder.setPositiveButton("Ok", callback);
            DialogDismissListener dismissListener = new DialogDismissListener(2);
            builder.alertBuilder.setNegativeButton("Cancel", dismissListener);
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
