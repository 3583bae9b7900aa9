package com.flask.colorpicker.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Stands in for the colour picker's wheel renderer (library not served): draws the wheel as rings
 * of dots, hue by angle and saturation by ring. The flower wheel grows the dots toward the rim,
 * the circle wheel keeps them one size.
 */
public class ColorWheelRenderer {
    public final boolean flower;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorWheelRenderer(boolean flower) {
        this.flower = flower;
    }

    /** The colour of the wheel point at this angle (degrees) and distance (0 centre, 1 rim). */
    public static int colorAt(float angle, float distance) {
        float hue = (angle % 360f + 360f) % 360f;
        return Color.HSVToColor(new float[]{hue, Math.max(0f, Math.min(1f, distance)), 1f});
    }

    public void draw(Canvas canvas, float centerX, float centerY, float radius, int density) {
        float step = radius / density;
        for (int ring = 0; ring <= density; ring++) {
            float distance = ring * step;
            float dot = flower ? step * (0.2f + 0.4f * ring / density) : step * 0.45f;
            int count = Math.max(1, ring * 6);
            for (int i = 0; i < count; i++) {
                float angle = 360f * i / count;
                double rad = Math.toRadians(angle);
                paint.setColor(colorAt(angle, distance / radius));
                canvas.drawCircle(centerX + (float) (Math.cos(rad) * distance),
                        centerY + (float) (Math.sin(rad) * distance), dot, paint);
            }
        }
    }
}
