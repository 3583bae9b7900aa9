package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/**
 * Stands in for the colour picker library's OK-button listener (not served): gets the selected
 * colour, and the initial colours with it in entry 0.
 */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
