package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.SubFilter;
/**
 * Part of the replacement for the photo-filter library: runs a per-pixel rule over a copy of the
 * bitmap. Alpha is kept as it is.
 */
abstract class PixelFilter implements SubFilter {

    /** Maps one pixel (with its position) to its new RGB; alpha is restored afterwards. */
    abstract int filter(int color, int x, int y, int width, int height);

    @Override
    public final Bitmap process(Bitmap input) {
        int width = input.getWidth();
        int height = input.getHeight();
        int[] pixels = new int[width * height];
        input.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int color = filter(pixels[i], i % width, i / width, width, height);
            pixels[i] = (pixels[i] & 0xff000000) | (color & 0x00ffffff);
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    static int clamp(float value) {
        return value < 0 ? 0 : value > 255 ? 255 : Math.round(value);
    }

    static int rgb(int red, int green, int blue) {
        return (red << 16) | (green << 8) | blue;
    }
}
