package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;


/**
 * Replaces the photo-filter library's filter (pure Java, no native code): a list of sub-filters
 * applied in the order they were added. The input bitmap is never changed.
 */
public final class Filter {
    private final List<SubFilter> subFilters = new ArrayList<>();

    public Filter() {
    }

    /** The number is a tag the callers give; it does not change the result. */
    public Filter(int tag) {
    }

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    /** Returns a new ARGB_8888 bitmap: a copy of the input with every sub-filter applied. */
    public Bitmap processFilter(Bitmap input) {
        Bitmap output = input.copy(Bitmap.Config.ARGB_8888, true);
        for (SubFilter subFilter : subFilters) {
            output = subFilter.process(output);
        }
        return output;
    }
}
