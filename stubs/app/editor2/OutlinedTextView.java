/*
 * Draws the text through TextView's own onDraw once per pass, setting the shared TextPaint's
 * style, shadow layer and colour before each pass and clearing the shadow and style after it.
 * Setters store a value and request a redraw. The drawing flag blocks that request while onDraw
 * runs, because each pass sets the text colour. The texture fill repeats a bitmap of the drawable
 * at the view's size, reused from canvasCache when that map exists and the size matches.
 */
package app.editor2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Stands in for the outlined text view of a text-effects library (not served): a TextView drawn in
 * up to four passes, an outer glow, a stroke in its own colour, the fill (the text colour or a
 * texture drawable) and an inner glow.
 */
public class OutlinedTextView extends TextView {
    public float strokeMiter;
    public int strokeColor;
    public Paint.Join strokeJoin;
    public float strokeWidth;
    public boolean fontSet;
    public float outerDx;
    public float outerDy;
    public float outerRadius;
    public int outerColor;
    public float innerDx;
    public float innerDy;
    public float innerRadius;
    public int innerColor;
    public ArrayList<float[]> outerShadows;
    public ArrayList<float[]> innerShadows;
    public WeakHashMap<Drawable, Bitmap> canvasCache;
    public Drawable foregroundDrawable;
    private boolean drawing;

    public OutlinedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFont(Typeface font) {
        fontSet = true;
        setTypeface(font);
    }

    public void setForegroundDraw(Drawable drawable) {
        foregroundDrawable = drawable;
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
        invalidate();
    }

    public void setOClr(int color) {
        outerColor = color;
        invalidate();
    }

    public void setODx(float dx) {
        outerDx = dx;
        invalidate();
    }

    public void setODy(float dy) {
        outerDy = dy;
        invalidate();
    }

    public void setORadius(float radius) {
        outerRadius = radius;
        invalidate();
    }

    public void setIClr(int color) {
        innerColor = color;
        invalidate();
    }

    public void setIDx(float dx) {
        innerDx = dx;
        invalidate();
    }

    public void setIDy(float dy) {
        innerDy = dy;
        invalidate();
    }

    public void setIRadius(float radius) {
        innerRadius = radius;
        invalidate();
    }

    /** Colour changes made while drawing must not schedule another draw. */
    @Override
    public void invalidate() {
        if (!drawing) {
            super.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawing = true;
        TextPaint paint = getPaint();
        int textColor = getCurrentTextColor();
        if (outerRadius > 0f) {
            pass(canvas, paint, Paint.Style.FILL, textColor, outerRadius, outerDx, outerDy, outerColor);
        }
        if (strokeWidth > 0f) {
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeJoin(strokeJoin == null ? Paint.Join.ROUND : strokeJoin);
            paint.setStrokeMiter(strokeMiter);
            pass(canvas, paint, Paint.Style.STROKE, strokeColor, 0f, 0f, 0f, 0);
        }
        if (foregroundDrawable != null && getWidth() > 0 && getHeight() > 0) {
            paint.setShader(new BitmapShader(texture(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
        pass(canvas, paint, Paint.Style.FILL, textColor, 0f, 0f, 0f, 0);
        if (innerRadius > 0f) {
            pass(canvas, paint, Paint.Style.FILL, textColor, innerRadius, innerDx, innerDy, innerColor);
        }
        paint.setShader(null);
        drawing = false;
    }

    private void pass(Canvas canvas, TextPaint paint, Paint.Style style, int color,
            float radius, float dx, float dy, int shadowColor) {
        paint.setStyle(style);
        if (radius > 0f) {
            paint.setShadowLayer(radius, dx, dy, shadowColor);
        } else {
            paint.clearShadowLayer();
        }
        setTextColor(color);
        super.onDraw(canvas);
        paint.clearShadowLayer();
        paint.setStyle(Paint.Style.FILL);
    }

    private Bitmap texture() {
        Bitmap bitmap = canvasCache == null ? null : canvasCache.get(foregroundDrawable);
        if (bitmap == null || bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            foregroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            foregroundDrawable.draw(new Canvas(bitmap));
            if (canvasCache != null) {
                canvasCache.put(foregroundDrawable, bitmap);
            }
        }
        return bitmap;
    }
}
