/*
 * Renders and edits an eraser canvas: workingBitmap is drawn over patternBitmap with zoom and pan,
 * and touches either stroke into workingBitmap through bitmapCanvas, clear a color range with a
 * tap, or pan the view. The three bitmaps are static, so every instance shares them, and they must
 * be set, together with the paints, bitmapCanvas, strokePath, scaleDetector and eraser, before the
 * view draws or is touched. onDraw records clipBounds, and onTouch ignores events until that
 * exists, then uses it to map touches into bitmap coordinates. setMode runs on every touch and
 * configures strokePaint; the setters rescale sizes by zoom.
 */
package app.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.lanvirel.fightphotoeditor.ImageEraser;

import java.util.ArrayList;

public final class PaintCanvasView  extends View implements View.OnTouchListener {
    /**
     * Source that resetWorkingBitmap copies from. A magic-wand tap replaces it with the
     * color-cleared result, so later resets keep those clears.
     */
    public static Bitmap originalBitmap;
    /**
     * Drawn beneath workingBitmap in onDraw and used as the stroke shader in mode 1, so those
     * strokes paint its pixels at the same bitmap coordinates.
     */
    public static Bitmap patternBitmap;
    /**
     * The bitmap being edited. bitmapCanvas draws into it, and resetWorkingBitmap replaces it with
     * a fresh copy.
     */
    public static Bitmap workingBitmap;
    /**
     * Brush width in bitmap pixels, equal to strokeWidthRaw divided by zoom, so the brush keeps
     * the same size on screen.
     */
    public int strokeWidthPx;
    /**
     * Radius of the touch dot, 10 divided by zoom, so it stays about 10 screen pixels wide.
     */
    public float cursorRadius;
    /**
     * lastX and lastY hold the last stroke point in bitmap coordinates; moves shorter than 4
     * pixels on both axes leave them unchanged.
     */
    public int lastX;
    public int lastY;
    public Paint bitmapPaint;
    public Canvas bitmapCanvas;
    public Paint strokePaint;
    public Path strokePath;
    public Paint pathPaint;
    public Paint patternPaint;
    public Paint secondaryPaint;
    /**
     * Brush width in screen pixels as given to setPaintStrokeWidth; it is converted to
     * strokeWidthPx on each touch.
     */
    public int strokeWidthRaw;
    public Paint crossPaint;
    public Paint cursorFillPaint;
    public Paint circlePaint;
    /**
     * Blur radius at zoom 1 for the edge of the erase stroke.
     */
    public int smoothness;
    /**
     * Per-channel tolerance for the magic wand: a tap clears pixels whose red, green and blue each
     * lie within this distance of the tapped pixel.
     */
    public int threshold;
    /**
     * touchX and touchY mark where the finger is, in bitmap coordinates; cursorX and cursorY mark
     * the point actually edited, offsetY bitmap pixels above it.
     */
    public int touchY;
    public int cursorY;
    public int offsetY;
    /**
     * Cursor offset in screen pixels; it is divided by zoom into offsetY on each touch.
     */
    public int rawOffsetY;
    public int touchX;
    public int cursorX;
    /**
     * Previous pan-mode pointer position in bitmap units, used to compute the delta of each move.
     */
    public float prevX;
    public float prevY;
    /**
     * Canvas translation applied after scaling, so it is in bitmap units; onTouch clamps it.
     */
    public float panX;
    public float panY;
    /**
     * Scale applied in onDraw around the bitmap's center; touch positions and all brush sizes are
     * divided by it.
     */
    public float zoom;
    public ScaleGestureDetector scaleDetector;
    /**
     * Counts draws so that only the first onDraw forces patternPaint to transparent.
     */
    public int initCount;
    /**
     * Visible part of the transformed canvas in bitmap coordinates, recorded by onDraw. It stays
     * null until the first draw, and onTouch ignores events while it is null.
     */
    public Rect clipBounds;
    /**
     * Bitmap size at the canvas density, used for the lower pan limits.
     */
    public int scaledWidth;
    public int scaledHeight;
    /**
     * View size recorded in onDraw, used for the upper pan limits.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Tool flags tested by onTouch in the order line or locked, then magic wand, then pan-zoom;
     * the first one that is true handles the event.
     */
    public boolean magicWandMode;
    public boolean lockedMode;
    public boolean panZoomMode;
    public ImageEraser eraser;
    public boolean lineMode;
    public ArrayList strokeHistory;
    public ArrayList redoHistory;
    /**
     * Brush mode passed to setMode on every touch: 0 erases, 1 paints from patternBitmap, 2 hides
     * the pattern.
     */
    public int mode;
    /**
     * Filled by getBitmap with workingBitmap's pixels, row by row, with the size in bitmapWidth
     * and bitmapHeight.
     */
    public int[] pixelBuffer;
    public int bitmapWidth;
    public int bitmapHeight;

    public PaintCanvasView(Context context) {
        super(context);
    }


    /**
     * Colors the three cursor paints. The brush state gives a blue ring and a red dot with no
     * crosshair; the wand state gives a red dot and red crosshair without the ring; otherwise all
     * three are transparent. brushActive wins when both flags are true. -16776961 is opaque blue,
     * -65536 opaque red, 0 transparent.
     */
    public final void setCursorColors(boolean brushActive, boolean wandActive) {
        Paint cross = this.crossPaint;
        Paint fill = this.cursorFillPaint;
        Paint circle = this.circlePaint;
        if (brushActive) {
            circle.setColor(-16776961);
            fill.setColor(-65536);
            cross.setColor(0);
        } else if (wandActive) {
            circle.setColor(0);
            fill.setColor(-65536);
            cross.setColor(-65536);
        } else {
            circle.setColor(0);
            fill.setColor(0);
            cross.setColor(0);
        }
        invalidate();
    }

    /**
     * Needs originalBitmap and bitmapCanvas set. The copy is drawn through strokePaint, so its
     * xfermode applies. The wand path clears that xfermode first so this copies instead of
     * erasing. Its blur mask filter is removed here so the copy keeps its edges; the next
     * setMode(0) puts the blur back.
     */
    public final void resetWorkingBitmap() {
        // A new bitmap is allocated on each call, and bitmapCanvas is pointed at it so that later
        // strokes edit the new copy rather than the old one.
        Bitmap bitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        workingBitmap = bitmap;
        Canvas canvas = this.bitmapCanvas;
        canvas.setBitmap(bitmap);
        this.strokePaint.setMaskFilter(null);
        canvas.drawBitmap(originalBitmap, 0.0f, 0.0f, this.strokePaint);
        invalidate();
    }

    /**
     * Builds a new anti-aliased (flag 1) white stroke paint with round joins and caps at
     * strokeWidthPx, with no xfermode, blur or shader. The setMode call at the start of the next
     * touch puts those back for the current mode.
     */
    public final void initStrokePaint() {
        Paint paint = new Paint(1);
        this.strokePaint = paint;
        paint.setAlpha(0);
        this.strokePaint.setColor(-1);
        this.strokePaint.setStrokeWidth(this.strokeWidthPx);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setAntiAlias(true);
    }

    /**
     * Returns a new bitmap in which each pixel whose red, green and blue all fall inside the
     * inclusive ranges becomes fully transparent. Alpha is not tested, and the input bitmap is not
     * changed. The method reads width*height ints at once. For example, with ranges 190–210,
     * 90–110 and 40–60, a pixel (195,105,58) is cleared while (195,105,61) is kept. A
     * BrushUpdateTask is started before returning.
     */
    public final Bitmap removeColorRange(Bitmap bitmap, int minR, int maxR, int minG, int maxG, int minB, int maxB) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int idx = (y * width) + x;
                int pixel = pixels[idx];
                if (Color.red(pixel) >= minR && Color.red(pixel) <= maxR && Color.green(pixel) >= minG && Color.green(pixel) <= maxG && Color.blue(pixel) >= minB && Color.blue(pixel) <= maxB) {
                    pixels[idx] = 0;
                }
            }
        }
        Bitmap result = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        new BrushUpdateTask(1, this).execute(new Void[0]);
        return result;
    }

    /**
     * Copies workingBitmap's pixels through pixelBuffer into a separate bitmap, so later strokes
     * on workingBitmap do not change the returned copy.
     */
    public Bitmap getBitmap() {
        this.bitmapWidth = workingBitmap.getWidth();
        this.bitmapHeight = workingBitmap.getHeight();
        this.pixelBuffer = new int[this.bitmapWidth * this.bitmapHeight];
        workingBitmap.getPixels(this.pixelBuffer, 0, this.bitmapWidth, 0, 0, this.bitmapWidth, this.bitmapHeight);
        return Bitmap.createBitmap(this.pixelBuffer, this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * Draw order: pattern, then working bitmap, then stroke preview, then cursor marks, all in the
     * zoomed and panned space.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        this.scaledWidth = workingBitmap.getScaledWidth(canvas);
        int scaledHeight = workingBitmap.getScaledHeight(canvas);
        this.scaledHeight = scaledHeight;
        float zoom = this.zoom;
        // Because the canvas is scaled around the bitmap's center and translated afterwards, pan
        // values are in bitmap units and move zoom times as far on screen.
        canvas.scale(zoom, zoom, this.scaledWidth / 2, scaledHeight / 2);
        canvas.translate(this.panX, this.panY);
        // The first draw makes patternPaint transparent, so the pattern stays hidden until
        // setMode(1) raises its alpha.
        if (this.initCount == 0) {
            this.patternPaint.setAlpha(0);
            canvas.drawBitmap(patternBitmap, 0.0f, 0.0f, this.patternPaint);
            this.initCount++;
        } else {
            canvas.drawBitmap(patternBitmap, 0.0f, 0.0f, this.patternPaint);
        }
        canvas.drawBitmap(workingBitmap, 0.0f, 0.0f, this.bitmapPaint);
        // Read after the transforms, so the rectangle is the visible part in bitmap coordinates;
        // onTouch adds its left and top to each mapped touch.
        this.clipBounds = canvas.getClipBounds();
        // Shows the stroke in progress; touch up draws it with strokePaint into workingBitmap.
        canvas.drawPath(this.strokePath, this.strokePaint);
        // In wand mode the ring is hidden and a crosshair replaces it: four arms running from half
        // the brush width in to 2 pixels from the center, leaving a small gap, plus a circle drawn
        // with crossPaint.
        if (this.magicWandMode) {
            this.circlePaint.setColor(0);
            // crosshair lines around the cursor
            float leftStart = this.cursorX - (this.strokeWidthPx / 2);
            int lineY = this.cursorY;
            canvas.drawLine(leftStart, lineY, this.cursorX - 2, lineY, this.crossPaint);
            float rightStart = this.cursorX + 2;
            int rightY = this.cursorY;
            canvas.drawLine(rightStart, rightY, this.cursorX + (this.strokeWidthPx / 2), rightY, this.crossPaint);
            int upperX = this.cursorX;
            float upperStart = upperX;
            int upperY = this.cursorY;
            canvas.drawLine(upperStart, upperY - (this.strokeWidthPx / 2), upperX, upperY - 2, this.crossPaint);
            int lowerX = this.cursorX;
            float lowerStart = lowerX;
            int lowerY = this.cursorY;
            canvas.drawLine(lowerStart, lowerY + 2, lowerX, lowerY + (this.strokeWidthPx / 2), this.crossPaint);
            canvas.drawCircle(this.cursorX, this.cursorY, this.strokeWidthPx / 2, this.crossPaint);
        }
        // The dot marks the finger; the ring marks the offset cursor where edits land.
        canvas.drawCircle(this.touchX, this.touchY, this.cursorRadius, this.cursorFillPaint);
        canvas.drawCircle(this.cursorX, this.cursorY, this.strokeWidthPx / 2, this.circlePaint);
        // The view size is kept for the pan limits in onTouch.
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
    }

    /**
     * Handles one touch event for whichever tool flag is set, after mapping it into bitmap
     * coordinates.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Before the first onDraw there is no clipBounds to map touches with, so the event is not
        // consumed.
        if (this.clipBounds != null) {
            // Reapplying the mode restores the xfermode, blur or shader on strokePaint, which
            // initStrokePaint drops after each finished stroke.
            setMode(this.mode);
            // For example, with zoom 2 and clipBounds.left 100, a touch at screen x 300 maps to
            // bitmap x 250.
            this.touchX = (int) ((event.getX() / this.zoom) + this.clipBounds.left);
            this.touchY = (int) ((event.getY() / this.zoom) + this.clipBounds.top);
            this.cursorX = this.touchX;
            this.cursorY = this.touchY - this.offsetY;
            // Sizes are divided by zoom so they stay the same on screen: strokeWidthRaw 40 at zoom
            // 2 gives a 20-pixel stroke in the bitmap.
            this.cursorRadius = 10.0f / this.zoom;
            int strokeWidth = (int) (this.strokeWidthRaw / this.zoom);
            this.strokeWidthPx = strokeWidth;
            this.strokePaint.setStrokeWidth(strokeWidth);
            invalidate();
            // The offset is recomputed for the current zoom before cursorY gets its final value:
            // rawOffsetY 100 at zoom 2 puts the cursor 50 bitmap pixels above the touch.
            int offset = (int) (this.rawOffsetY / this.zoom);
            this.offsetY = offset;
            this.cursorY = this.touchY - offset;
            invalidate();
            // Stroke tools. Actions 0, 1 and 2 are MotionEvent down, up and move; any other action
            // returns false.
            if (this.lineMode || this.lockedMode) {
                this.strokePaint.setStrokeWidth(this.strokeWidthPx);
                this.circlePaint.setColor(-16776961);
                this.cursorFillPaint.setColor(-65536);
                this.crossPaint.setColor(0);
                int action = event.getAction();
                if (action != 0 && action != 1) {
                    if (action != 2) {
                        return false;
                    }
                    // A point is added only when the cursor has moved at least 4 pixels on one
                    // axis, which filters out jitter. quadTo uses the last point as the control
                    // and the midpoint as the end, which smooths the curve.
                    float dx = Math.abs(this.cursorX - this.lastX);
                    float dy = Math.abs(this.cursorY - this.lastY);
                    if (dx >= 4.0f || dy >= 4.0f) {
                        Path path = this.strokePath;
                        int fromX = this.lastX;
                        int fromY = this.lastY;
                        path.quadTo(fromX, fromY, (this.cursorX + fromX) / 2, (this.cursorY + fromY) / 2);
                        this.lastX = this.cursorX;
                        this.lastY = this.cursorY;
                        this.bitmapCanvas.drawPath(this.strokePath, this.pathPaint);
                    }
                    invalidate();
                } else {
                    // controls are hidden while a stroke is in progress
                    this.eraser.setControlsVisible(action == 1);
                    if (action == 0) {
                        this.strokePath.reset();
                        this.strokePath.moveTo(this.cursorX, this.cursorY);
                        this.lastX = this.cursorX;
                        this.lastY = this.cursorY;
                        this.bitmapCanvas.drawPath(this.strokePath, this.pathPaint);
                        invalidate();
                    } else {
                        // On up the path is finished at the cursor and drawn with strokePaint into
                        // workingBitmap, which is what applies the erase or pattern stroke. The
                        // paint and path are then reset and a BrushUpdateTask is started.
                        this.strokePath.lineTo(this.cursorX, this.cursorY);
                        this.bitmapCanvas.drawPath(this.strokePath, this.strokePaint);
                        initStrokePaint();
                        this.strokePath.reset();
                        new BrushUpdateTask(1, this).execute(new Void[0]);
                        invalidate();
                    }
                }
            } else if (this.magicWandMode) {
                // Down and move only hide the controls and redraw; the color clear happens on up.
                this.circlePaint.setColor(0);
                this.cursorFillPaint.setColor(-65536);
                this.crossPaint.setColor(-65536);
                if (event.getAction() == 0 || event.getAction() == 2) {
                    this.eraser.setControlsVisible(false);
                    invalidate();
                } else if (event.getAction() == 1) {
                    workingBitmap.getHeight();
                    try {
                        // clear every pixel whose color lies within the threshold of the tapped one
                        int pixel = workingBitmap.getPixel(this.cursorX, this.cursorY);
                        int red = Color.red(pixel);
                        int green = Color.green(pixel);
                        int blue = Color.blue(pixel);
                        int threshold = this.threshold;
                        // For example, a tapped pixel (200,100,50) with threshold 10 gives ranges
                        // 190–210, 90–110 and 40–60. Bounds below 0 or above 255 only widen the
                        // match.
                        int minR = red - threshold;
                        int maxR = red + threshold;
                        int minG = green - threshold;
                        int maxG = green + threshold;
                        int minB = blue - threshold;
                        int maxB = blue + threshold;
                        // A tap on a pixel with zero red, green and blue, which includes fully
                        // cleared pixels of value 0, clears nothing.
                        if (red != 0 || green != 0 || blue != 0) {
                            // Storing the result in originalBitmap means every later
                            // resetWorkingBitmap copies from the cleared image.
                            originalBitmap = removeColorRange(workingBitmap, minR, maxR, minG, maxG, minB, maxB);
                            this.strokePaint.setXfermode(null);
                            resetWorkingBitmap();
                            this.bitmapPaint.setAlpha(255);
                            invalidate();
                        }
                        // Skipped when getPixel throws; the catch then shows the controls.
                        this.eraser.setControlsVisible(true);
                    } catch (Exception e) {
                        // e.g. a tap outside the bitmap
                        this.eraser.setControlsVisible(true);
                    }
                }
            } else if (this.panZoomMode) {
                // The scale detector receives every event, and its in-progress state keeps a pinch
                // from also panning.
                this.scaleDetector.onTouchEvent(event);
                // Masking with 255 keeps only the action code, so secondary-pointer down and up
                // (codes 5 and 6) match no case.
                switch (event.getAction() & 255) {
                    case 1:
                        event.getX();
                        event.getY();
                        // prev is reset on up; the next down sets it again before any move.
                        this.prevX = 0.0f;
                        this.prevY = 0.0f;
                        invalidate();
                        break;
                    case 2:
                        float x = (event.getX() - 0.0f) / this.zoom;
                        float y = (event.getY() - 0.0f) / this.zoom;
                        // During a pinch the pan is frozen, but prev is still updated below, so
                        // the view does not jump when the pinch ends.
                        if (!this.scaleDetector.isInProgress()) {
                            float dx = x - this.prevX;
                            float dy = y - this.prevY;
                            this.panX += dx;
                            this.panY += dy;
                            // Limits: panX lies between minus half the scaled bitmap width and
                            // half the view width. panY is at least minus half the scaled height
                            // and at most 55% of the view height, or 35% above zoom 2.2. For
                            // example, viewHeight 2000 at zoom 3 caps panY at 700.
                            float clampedLeft = this.panX;
                            if (this.panX <= (-0.5d) * this.scaledWidth) {
                                clampedLeft = (float) ((-0.5d) * this.scaledWidth);
                            }
                            this.panX = clampedLeft;
                            float clampedTop = this.panY;
                            if (this.panY <= (-0.5d) * this.scaledHeight) {
                                clampedTop = (float) ((-0.5d) * this.scaledHeight);
                            }
                            this.panY = clampedTop;
                            float clampedRight = this.panX;
                            if (this.panX >= 0.5d * this.viewWidth) {
                                clampedRight = (float) (0.5d * this.viewWidth);
                            }
                            this.panX = clampedRight;
                            float clampedBottom = this.panY;
                            if (((double) this.zoom) > 2.2d) {
                                if (this.panY >= 0.35d * this.viewHeight) {
                                    clampedBottom = (float) (0.35d * this.viewHeight);
                                }
                            } else if (this.panY >= 0.55d * this.viewHeight) {
                                clampedBottom = (float) (0.55d * this.viewHeight);
                            }
                            this.panY = clampedBottom;
                            invalidate();
                        }
                        this.prevX = x;
                        this.prevY = y;
                        break;
                    case 0:
                        float downX = (event.getX() - 0.0f) / this.zoom;
                        float downY = (event.getY() - 0.0f) / this.zoom;
                        this.prevX = downX;
                        this.prevY = downY;
                        break;
                }
            }
            // Returns true once clipBounds exists, even when no tool flag is set, except for the
            // stroke tools' other actions.
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * Stores the mode and reconfigures the paints. Mode 0 erases: it hides the pattern and
     * secondary paints, makes strokePaint CLEAR with a blur of smoothness/zoom (smoothness 6 at
     * zoom 2 gives radius 3), and makes pathPaint transparent. Mode 1 shows the pattern at alpha
     * 100 and gives strokePaint an unblurred shader of patternBitmap, clamped at its edges. Mode 2
     * only hides the pattern paints; other values change no paint.
     */
    public void setMode(int newMode) {
        this.mode = newMode;
        switch (newMode) {
            case 0:
                this.patternPaint.setAlpha(0);
                this.secondaryPaint.setAlpha(0);
                this.strokePaint.setColor(-1);
                this.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                this.strokePaint.setMaskFilter(new BlurMaskFilter(this.smoothness / this.zoom, BlurMaskFilter.Blur.NORMAL));
                this.pathPaint.setAlpha(0);
                this.pathPaint.setColor(0);
                invalidate();
                return;
            case 1:
                this.patternPaint.setAlpha(100);
                this.secondaryPaint.setAlpha(100);
                this.strokePaint.setXfermode(null);
                this.strokePaint.setMaskFilter(null);
                this.pathPaint.setAlpha(0);
                this.strokePaint.setColor(-1);
                this.strokePaint.setShader(new BitmapShader(patternBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                invalidate();
                return;
            case 2:
                this.patternPaint.setAlpha(0);
                this.secondaryPaint.setAlpha(0);
                return;
            default:
                return;
        }
    }

    /**
     * Stores the width in screen pixels and converts it for the current zoom. EraseSeekBarListener
     * passes progress + 8, so progress 32 at zoom 2 gives 40 raw and 20 bitmap pixels.
     */
    public void setPaintStrokeWidth(int width) {
        this.strokeWidthRaw = width;
        this.cursorRadius = 10.0f / this.zoom;
        this.strokeWidthPx = (int) (this.strokeWidthRaw / this.zoom);
        this.strokePaint.setStrokeWidth(this.strokeWidthPx);
        invalidate();
        this.strokePaint.setStrokeWidth(this.strokeWidthPx);
        invalidate();
    }

    /**
     * The blur is applied at once, but setMode on the next touch rebuilds it for mode 0 and
     * removes it for mode 1.
     */
    public void setSmoothness(int smooth) {
        this.smoothness = smooth;
        this.strokePaint.setMaskFilter(new BlurMaskFilter(this.smoothness / this.zoom, BlurMaskFilter.Blur.NORMAL));
        invalidate();
    }

    /**
     * Stored for the next magic-wand tap, which reads it to build the color ranges.
     */
    public void setThresholdSize(int threshold) {
        this.threshold = threshold;
        invalidate();
    }
}
