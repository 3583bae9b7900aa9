package com.zomato.photofilters.imageprocessors.subfilters;

/**
 * Replaces the photo-filter library's channel sub-filter: the editors' "red" cell passes 1 and
 * their "green" cell 0. Mode 1 keeps only the red channel, any other mode only the green one; the
 * other two channels become 0.
 */
public final class ModeFilter extends PixelFilter {
    private final int mode;

    public ModeFilter(int mode) {
        this.mode = mode;
    }

    @Override
    int filter(int color, int x, int y, int width, int height) {
        return mode == 1 ? color & 0xff0000 : color & 0x00ff00;
    }
}
