package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.flask.colorpicker.renderer.ColorWheelRenderer;

/**
 * Stands in for the colour picker library's wheel view (not served): shows the wheel and a
 * swatch of the selected colour; a touch selects the wheel colour under the finger and tells the
 * listeners.
 */
public class ColorPickerView extends View {
    /** The wheel's look: FLOWER grows the dots toward the rim, CIRCLE keeps them one size. */
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private final List<OnColorChangedListener> colorListeners = new ArrayList<>();
    private ColorWheelRenderer renderer = new ColorWheelRenderer(false);
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private final Paint swatchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
        setMinimumHeight((int) (260 * context.getResources().getDisplayMetrics().density));
    }

    public void setRenderer(ColorWheelRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    /** Tells the listener of every colour the finger selects. */
    public void addOnColorChangedListener(OnColorChangedListener listener) {
        colorListeners.add(listener);
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.8f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        renderer.draw(canvas, getWidth() / 2f, getHeight() / 2f, radius(), density);
        swatchPaint.setColor(selectedColor);
        canvas.drawRect(0, 0, getWidth() / 8f, getHeight() / 8f, swatchPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        float distance = (float) Math.hypot(dx, dy) / radius();
        if (distance <= 1f) {
            setSelectedColor(ColorWheelRenderer.colorAt((float) Math.toDegrees(Math.atan2(dy, dx)), distance));
            for (OnColorChangedListener listener : colorListeners) {
                listener.onColorChanged(selectedColor);
            }
        }
        return true;
    }
}
