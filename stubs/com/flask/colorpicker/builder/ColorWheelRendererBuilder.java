package com.flask.colorpicker.builder;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.renderer.ColorWheelRenderer;

/**
 * Stands in for the colour picker's renderer factory (library not served).
 */
public final class ColorWheelRendererBuilder {
    private ColorWheelRendererBuilder() {
    }

    public static ColorWheelRenderer getRenderer(ColorPickerView.WHEEL_TYPE wheelType) {
        return new ColorWheelRenderer(wheelType == ColorPickerView.WHEEL_TYPE.FLOWER);
    }
}
