package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

/**
 * Replaces the photo-filter library's sub-filter: one pixel operation of a Filter.
 */
public interface SubFilter {

    /** Returns a new ARGB_8888 bitmap with this operation applied; the input is left unchanged. */
    Bitmap process(Bitmap input);
}
