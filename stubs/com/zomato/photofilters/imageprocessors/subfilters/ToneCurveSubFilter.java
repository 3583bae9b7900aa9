package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.geometry.Point;

import java.util.Arrays;

/**
 * Replaces the photo-filter library's tone-curve sub-filter: one curve for all three channels, a
 * natural cubic spline through the points (sorted by x), held flat outside them. Each level 0-255
 * is mapped once into a table.
 */
public final class ToneCurveSubFilter extends PixelFilter {
    private final int[] table = new int[256];

    public ToneCurveSubFilter(Point[] points) {
        Point[] p = points.clone();
        Arrays.sort(p, (a, b) -> Float.compare(a.x, b.x));
        int n = p.length;
        // Second derivatives at the points, 0 at both ends, from the tridiagonal spline equations.
        float[] m = new float[n];
        float[] c = new float[n];
        float[] d = new float[n];
        for (int i = 1; i < n - 1; i++) {
            float h0 = p[i].x - p[i - 1].x;
            float h1 = p[i + 1].x - p[i].x;
            float rhs = 6 * ((p[i + 1].y - p[i].y) / h1 - (p[i].y - p[i - 1].y) / h0);
            float pivot = 2 * (h0 + h1) - h0 * c[i - 1];
            c[i] = h1 / pivot;
            d[i] = (rhs - h0 * d[i - 1]) / pivot;
        }
        for (int i = n - 2; i > 0; i--) {
            m[i] = d[i] - c[i] * m[i + 1];
        }
        int k = 0;
        for (int level = 0; level < 256; level++) {
            if (level <= p[0].x) {
                table[level] = clamp(p[0].y);
                continue;
            }
            if (level >= p[n - 1].x) {
                table[level] = clamp(p[n - 1].y);
                continue;
            }
            while (level > p[k + 1].x) {
                k++;
            }
            float h = p[k + 1].x - p[k].x;
            float a = p[k + 1].x - level;
            float b = level - p[k].x;
            table[level] = clamp((m[k] * a * a * a + m[k + 1] * b * b * b) / (6 * h)
                    + (p[k].y / h - m[k] * h / 6) * a + (p[k + 1].y / h - m[k + 1] * h / 6) * b);
        }
    }

    @Override
    int filter(int color, int x, int y, int width, int height) {
        return rgb(table[color >> 16 & 0xff], table[color >> 8 & 0xff], table[color & 0xff]);
    }
}
