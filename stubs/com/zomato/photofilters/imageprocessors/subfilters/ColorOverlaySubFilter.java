package com.zomato.photofilters.imageprocessors.subfilters;

/**
 * Replaces the photo-filter library's colour overlay: a layer of one colour (red, green, blue from
 * 0 to 1) laid over the photo at 30 % opacity, which tints it towards that colour.
 */
public final class ColorOverlaySubFilter extends PixelFilter {
    private static final float OPACITY = 0.3f;
    private final float red;
    private final float green;
    private final float blue;

    public ColorOverlaySubFilter(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    int filter(int color, int x, int y, int width, int height) {
        return rgb(blend(color >> 16 & 0xff, red), blend(color >> 8 & 0xff, green), blend(color & 0xff, blue));
    }

    private static int blend(int channel, float overlay) {
        return clamp(channel * (1 - OPACITY) + overlay * 255 * OPACITY);
    }
}
