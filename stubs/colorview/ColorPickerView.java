package colorview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import renderers.ColorRenderer;

/**
 * Stands in for the colour picker library's wheel view (not served): shows the wheel and a
 * swatch of the selected colour; a touch selects the wheel colour under the finger and tells the
 * listeners.
 */
public class ColorPickerView extends View {
    /** Told of every colour the finger selects. */
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    public final List<OnColorChangedListener> colorListeners = new ArrayList<>();
    /** The same list as colorListeners. */
    public final List<OnColorChangedListener> colorChangeListeners = colorListeners;
    private ColorRenderer renderer = new ColorRenderer(2);
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private final Paint swatchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
        setMinimumHeight((int) (260 * context.getResources().getDisplayMetrics().density));
    }

    public void setRenderer(ColorRenderer renderer) {
        this.renderer = renderer;
        invalidate();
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
            setSelectedColor(ColorRenderer.colorAt((float) Math.toDegrees(Math.atan2(dy, dx)), distance));
            for (OnColorChangedListener listener : colorListeners) {
                listener.onColorChanged(selectedColor);
            }
        }
        return true;
    }
}
