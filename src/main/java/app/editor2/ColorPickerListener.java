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
public final class ColorPickerListener implements View.OnClickListener {
    public final EditingImage editor;

    public ColorPickerListener(EditingImage editingImage) {
        this.editor = editingImage;
    }

    @Override
    public void onClick(View view) {
        int id = ((CircleButton) view).getId();
        EditingImage currentInstance = this.editor;
        if (id == 0) {
            ColorDialogBuilder builder = ColorDialogBuilder.with(currentInstance);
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
        } else if (currentInstance.currentText != null) {
            // Button ids start at 1, so id 3 selects colorList entry 2. An id past the list size
            // throws.
            currentInstance.selectedGlowColor = (String) currentInstance.colorList.get(id - 1);
            // The checked outer-glow button decides whether the outer or the inner glow color
            // changes. parseColor throws on a string it cannot parse.
            if (currentInstance.outerToggle.isChecked()) {
                currentInstance.currentText.setOClr(Color.parseColor(currentInstance.selectedGlowColor));
            } else {
                currentInstance.currentText.setIClr(Color.parseColor(currentInstance.selectedGlowColor));
            }
        }
    }
}
