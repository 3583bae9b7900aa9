package util;

import renderers.ColorRenderer;

/**
 * Stands in for the colour picker's renderer factory (library not served).
 */
public final class ColorRendererFactory {
    private ColorRendererFactory() {
    }

    public static ColorRenderer create(int type) {
        return new ColorRenderer(type);
    }
}
