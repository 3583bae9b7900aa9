package com.zomato.photofilters.geometry;

/**
 * Replaces the photo-filter library's curve point: one point (x = input level, y = output level,
 * both 0 to 255) that a ToneCurveSubFilter's curve passes through.
 */
public final class Point {
    public final float x;
    public final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
