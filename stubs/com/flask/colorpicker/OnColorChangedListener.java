package com.flask.colorpicker;

/**
 * Stands in for the colour picker library's colour listener (not served): told of every colour the
 * finger selects on the wheel.
 */
public interface OnColorChangedListener {
    void onColorChanged(int color);
}
