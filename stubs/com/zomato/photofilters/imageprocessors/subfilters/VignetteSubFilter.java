package com.zomato.photofilters.imageprocessors.subfilters;

import android.content.Context;

/**
 * Replaces the photo-filter library's vignette sub-filter: the photo darkens towards its corners,
 * by up to 60 % there, with the centre unchanged. The Context the callers pass is not needed.
 */
public final class VignetteSubFilter extends PixelFilter {

    public VignetteSubFilter(Context context) {
    }

    @Override
    int filter(int color, int x, int y, int width, int height) {
        float dx = (x + 0.5f) / width * 2 - 1;
        float dy = (y + 0.5f) / height * 2 - 1;
        float keep = 1 - 0.6f * (dx * dx + dy * dy) / 2;
        return rgb(clamp((color >> 16 & 0xff) * keep), clamp((color >> 8 & 0xff) * keep), clamp((color & 0xff) * keep));
    }
}
