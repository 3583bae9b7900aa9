package com.zomato.photofilters.imageprocessors.subfilters;

/**
 * Replaces the photo-filter library's contrast sub-filter: every channel moves away from mid-grey
 * (128) by the given factor, so 1 leaves the photo as it is and 2 doubles the distance.
 */
public final class ContrastSubFilter extends PixelFilter {
    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    int filter(int color, int x, int y, int width, int height) {
        return rgb(stretch(color >> 16 & 0xff), stretch(color >> 8 & 0xff), stretch(color & 0xff));
    }

    private int stretch(int channel) {
        return clamp(128 + (channel - 128) * contrast);
    }
}
