package com.flask.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;

/**
 * Stands in for the colour picker library's dialog builder (not served): an AlertDialog with the
 * wheel view, its title and buttons; the OK button hands the selected colour to its listener.
 */
public final class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    private final ColorPickerView colorPickerView;
    private final Integer[] initialColor = new Integer[5];

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        colorPickerView = new ColorPickerView(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    /** The colour that starts selected (entry 0 of the initial colours). */
    public ColorPickerDialogBuilder initialColor(int color) {
        initialColor[0] = color;
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        colorPickerView.setRenderer(ColorWheelRendererBuilder.getRenderer(wheelType));
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        colorPickerView.setDensity(density);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorChangedListener(OnColorChangedListener listener) {
        colorPickerView.addOnColorChangedListener(listener);
        return this;
    }

    /** OK hands the selected colour, and the initial colours with it in entry 0, to the listener. */
    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener listener) {
        builder.setPositiveButton(text, (dialog, which) -> {
            int selectedColor = colorPickerView.getSelectedColor();
            Integer[] allColors = initialColor.clone();
            allColors[0] = selectedColor;
            listener.onClick(dialog, selectedColor, allColors);
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        if (initialColor[0] != null) {
            colorPickerView.setSelectedColor(initialColor[0]);
        }
        builder.setView(colorPickerView);
        return builder.create();
    }
}
