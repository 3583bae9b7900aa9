/*
 * Custom view for editing a photo with the finger: erasing or restoring by strokes, removing a
 * colour range picked with a tap, and panning. originalBitmap stays unchanged; edits go into
 * workBitmap through workCanvas. onDraw paints originalBitmap under workBitmap, then the live
 * stroke path, then the cursor marks. onTouch maps each touch into bitmap coordinates using
 * zoomScale and the last clip bounds, and EraseImage's static flags choose between stroking,
 * colour picking and panning. The constructor creates none of the paints, bitmaps, canvas,
 * detector or path, so these must be assigned before initCanvas, initPaints and the first draw or
 * touch.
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

import com.lanvirel.fightphotoeditor.EraseImage;

import java.util.ArrayList;

public final class EraserView extends View implements View.OnTouchListener {
    /**
     * Static, so both lists are shared by every EraserView instance and outlive any single view.
     */
    public static final ArrayList undoPaths = new ArrayList<>();
    public static final ArrayList redoPaths = new ArrayList<>();
    /**
     * Radius of the finger marker: 10 px on screen, which is 10 / zoomScale in bitmap units.
     */
    public float cursorRadius;
    public int cursorX;
    public int cursorY;
    public int touchX;
    public int touchY;
    /**
     * Vertical gap between the finger and the brush in bitmap units, recomputed on each touch as
     * rawOffsetY / zoomScale.
     */
    public int offsetY;
    /**
     * Finger-to-brush gap in screen pixels; onTouch converts it to offsetY.
     */
    public int rawOffsetY;
    /**
     * Blur radius in screen pixels; it is divided by zoomScale whenever it is applied to
     * drawPaint.
     */
    public int blurRadius;
    /**
     * Per-channel tolerance for the colour pick: one tap removes every pixel whose red, green and
     * blue values each lie within plus or minus this value of the tapped pixel.
     */
    public int colorThreshold;
    public int bitmapWidth;
    public int bitmapHeight;
    public int[] pixelBuffer;
    public int lastX;
    public int lastY;
    public float lastPanX;
    public float lastPanY;
    public float panX;
    public float panY;
    public ScaleGestureDetector scaleDetector;
    /**
     * Current zoom. Every screen-pixel value is divided by it to get bitmap units, so it must not
     * be zero.
     */
    public float zoomScale;
    public Paint tracePaint;
    public Bitmap erasedBitmap;
    public Bitmap originalBitmap;
    /**
     * Mutable bitmap that receives strokes and colour removals; initCanvas and refreshWorkBitmap
     * replace it.
     */
    public Bitmap workBitmap;
    public Canvas workCanvas;
    public Paint drawPaint;
    public Path drawPath;
    public Paint bitmapPaint;
    public Paint bgPaint;
    public int brushSize;
    /**
     * Brush width in screen pixels; brushSize is this value divided by zoomScale.
     */
    public int strokeWidthRaw;
    /**
     * 0 erases, 1 restores from originalBitmap, and 2 only hides the background copy; see setMode.
     */
    public int mode;
    /**
     * Clip bounds saved by the last onDraw. onTouch ignores all touches until the first draw sets
     * them.
     */
    public Rect clipBounds;
    public int scaledWidth;
    public int scaledHeight;
    public int canvasWidth;
    public int canvasHeight;
    public Paint cursorFillPaint;
    public Paint circlePaint;
    public Paint crossPaint;
    public float strokeWidth;
    public int opacity;
    public int strength;
    public int sharpness;
    public int maxStrength;

    public EraserView(Context context) {
        super(context);
    }

    /** Draws on a mutable copy of originalBitmap, which restore mode keeps as its untouched source. */
    public final void initCanvas() {
        this.workBitmap = this.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // workCanvas must already exist; after setBitmap, every later draw on it lands in the
        // copy.
        this.workCanvas.setBitmap(this.workBitmap);
    }

    /** Sets up the brush and the bitmap paints before the first stroke. */
    public final void initPaints() {
        resetStrokePaint();
        // Alpha 0 on bgPaint hides the originalBitmap layer that onDraw paints under workBitmap,
        // so erased areas become see-through.
        this.bgPaint.setAlpha(0);
    }

    /**
     * Configures drawPaint for the chosen mode. Any value other than 0, 1 or 2 is stored and
     * changes nothing else.
     */
    public final void setMode(int mode) {
        this.mode = mode;
        Paint paint = this.tracePaint;
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    return;
                }
                this.bgPaint.setAlpha(0);
                return;
            }
            // Restore mode: the original shows at alpha 100 under the work bitmap as a guide, and
            // the brush paints originalBitmap's own pixels through a BitmapShader instead of
            // clearing them.
            this.bgPaint.setAlpha(100);
            this.drawPaint.setXfermode(null);
            this.drawPaint.setMaskFilter(null);
            paint.setAlpha(0);
            this.drawPaint.setColor(-1);
            // CLAMP repeats the edge pixels beyond the bitmap. Because workBitmap starts as a
            // same-size copy, shader coordinates line up with bitmap coordinates.
            BitmapShader bitmapShader = new BitmapShader(this.originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            this.drawPaint.setShader(bitmapShader);
            invalidate();
            return;
        }
        this.bgPaint.setAlpha(0);
        this.drawPaint.setColor(-1);
        // Erase mode: CLEAR makes every covered pixel transparent, and the blur mask softens the
        // stroke edge. For example, blurRadius 20 at zoom 2 gives a 10-unit blur.
        this.drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.drawPaint.setMaskFilter(new BlurMaskFilter(this.blurRadius / this.zoomScale, BlurMaskFilter.Blur.NORMAL));
        paint.setAlpha(0);
        paint.setColor(0);
        invalidate();
    }

    public final void setSmoothness(int smoothness)
    {
        this.blurRadius = smoothness;
        // The blur lasts only in erase mode, because onTouch calls setMode on every event and
        // setMode(1) removes the mask filter again.
        this.drawPaint.setMaskFilter(new BlurMaskFilter(this.blurRadius / this.zoomScale, BlurMaskFilter.Blur.NORMAL));
        invalidate();
    }

    public final void setPaintStrokeWidth(int width) {
        this.strokeWidthRaw = width;
        // The marker and the brush are both divided by the zoom so they keep their size on screen.
        // Width 60 at zoom 2 gives brushSize 30, and the int cast truncates, so 50 at zoom 3 gives
        // 16.
        this.cursorRadius = 10.0f / this.zoomScale;
        this.brushSize = (int) (this.strokeWidthRaw / this.zoomScale);
        this.drawPaint.setStrokeWidth(this.brushSize);
        invalidate();
        this.drawPaint.setStrokeWidth(this.brushSize);
        invalidate();
    }

    public final void setThresholdSize(int threshold) {
        // Only stores the tolerance; it takes effect at the next colour pick.
        this.colorThreshold = threshold;
        invalidate();
    }

    /**
     * Returns a new bitmap in which every pixel whose three channels all fall inside the given
     * inclusive ranges becomes fully transparent. Bounds below 0 or above 255 simply widen the
     * match.
     */
    public final Bitmap removeColorRange(Bitmap original, int redMin, int redMax, int greenMin, int greenMax, int blueMin, int blueMax)
    {
        int width = original.getWidth();
        int height = original.getHeight();
        int[] pixels = new int[width * height];
        // Reads the whole bitmap into one row-major array with stride width, so pixel (x, y) sits
        // at index y * width + x; in a 100-wide bitmap, (3, 2) is index 203.
        original.getPixels(pixels, 0, width, 0, 0, width, height);

        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++) {
                int index = y * width + x;
                int color = pixels[index];
                if (Color.red(color) >= redMin && Color.red(color) <= redMax && Color.green(color) >= greenMin && Color.green(color) <= greenMax && Color.blue(color) >= blueMin && Color.blue(color) <= blueMax)
                {
                    pixels[index] = Color.TRANSPARENT;
                }
            }
        }
        // Creating a bitmap from an int array gives an immutable result, which is why
        // refreshWorkBitmap draws it onto a fresh mutable bitmap.
        Bitmap resultBitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        // A BrushUpdateTask with code 0 is started once the result is built, the same call made
        // after each finished stroke in onTouch.
        BrushUpdateTask brushUpdateTask = new BrushUpdateTask(0, this);
        brushUpdateTask.execute(new Void[0]);
        return resultBitmap;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        // These sizes are in the canvas's density; onTouch uses them to limit panning.
        this.scaledWidth = this.workBitmap.getScaledWidth(canvas);
        this.scaledHeight = this.workBitmap.getScaledHeight(canvas);
        // The zoom pivots on the bitmap's centre and the translate comes after it. Pan values are
        // therefore in bitmap units and move the image zoomScale times as far on screen.
        canvas.scale(this.zoomScale, this.zoomScale, this.scaledWidth / 2, this.scaledHeight / 2);
        canvas.translate(this.panX, this.panY);
        // The background copy is drawn first at bgPaint's alpha (100 in restore mode, 0
        // otherwise), and the edited bitmap is drawn over it.
        canvas.drawBitmap(this.originalBitmap, 0.0f, 0.0f, this.bgPaint);
        canvas.drawBitmap(this.workBitmap, 0.0f, 0.0f, this.bitmapPaint);
        // Read after the transform, these bounds are in bitmap coordinates; onTouch adds their
        // left and top edges to map touches.
        this.clipBounds = canvas.getClipBounds();
        // The stroke in progress is shown live here. It is written into workBitmap with drawPaint
        // only on ACTION_UP.
        canvas.drawPath(this.drawPath, this.drawPaint);
        // Colour-pick mode draws a crosshair with arms half the brush size long and a 2-unit gap
        // at the centre, plus a ring of the same radius, all in crossPaint.
        if (EraseImage.isBlurMode)
        {
            // crosshair around the picking point
            this.circlePaint.setColor(0);
            canvas.drawLine(this.cursorX - (this.brushSize / 2), this.cursorY, this.cursorX - 2, this.cursorY, this.crossPaint);
            canvas.drawLine(this.cursorX + 2, this.cursorY, (this.brushSize / 2) + this.cursorX, this.cursorY, this.crossPaint);
            canvas.drawLine(this.cursorX, this.cursorY - (this.brushSize / 2), this.cursorX, this.cursorY - 2, this.crossPaint);
            canvas.drawLine(this.cursorX, this.cursorY + 2, this.cursorX, (this.brushSize / 2) + this.cursorY, this.crossPaint);
            canvas.drawCircle(this.cursorX, this.cursorY, this.brushSize / 2, this.crossPaint);
        }
        // The red circle marks the finger. The blue brush circle sits at currentY, which is offset
        // from the finger by offsetY.
        canvas.drawCircle(this.touchX, this.touchY, this.cursorRadius, this.cursorFillPaint);
        canvas.drawCircle(this.cursorX, this.cursorY, this.brushSize / 2, this.circlePaint);
        // The view size is cached for the pan limits in onTouch.
        this.canvasWidth = getWidth();
        this.canvasHeight = getHeight();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent)
    {
        // Reapplying the mode on every event sets drawPaint's xfermode, shader and blur again
        // before any drawing. This also restores what resetStrokePaint and refreshWorkBitmap
        // removed.
        setMode(this.mode);
        if (this.clipBounds != null)
        {
            // Screen to bitmap coordinates: divide by the zoom, then add the clip origin. A touch
            // at x 200 with zoom 2 and clip left 50 maps to 150.
            this.touchX = (int) ((motionEvent.getX() / this.zoomScale) + this.clipBounds.left);
            this.touchY = (int) ((motionEvent.getY() / this.zoomScale) + this.clipBounds.top);
            int touchX = this.touchX;
            this.cursorX = touchX;
            this.cursorY = this.touchY - this.offsetY;
            this.cursorRadius = 10.0f / this.zoomScale;
            this.brushSize = (int) (this.strokeWidthRaw / this.zoomScale);
            this.drawPaint.setStrokeWidth(this.brushSize);
            invalidate();
            // cursorY first uses the previous offsetY, then is recomputed with the value just
            // derived from rawOffsetY.
            this.offsetY = (int) (this.rawOffsetY / this.zoomScale);
            this.cursorY = this.touchY - this.offsetY;
            invalidate();
            // Stroke mode: the brush edits workBitmap along a path smoothed with quadratic curves.
            if (EraseImage.isTouchEnabled || EraseImage.isZoomMode) {
                this.drawPaint.setStrokeWidth(this.brushSize);
                this.circlePaint.setColor(-16776961);
                this.cursorFillPaint.setColor(-65536);
                this.crossPaint.setColor(0);
                int action = motionEvent.getAction();
                Paint paint = this.tracePaint;
                Path path = this.drawPath;
                // Actions 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE. Any other action
                // returns false and leaves the path as it is.
                if (action != 0)
                {
                    if (action != 1)
                    {
                        if (action != 2) {
                            return false;
                        }
                        float dx = Math.abs(this.cursorX - this.lastX);
                        // Moves under 4 units on both axes are skipped so that jitter adds no
                        // segments. Each curve uses the last point as its control and ends midway
                        // to the new point, which keeps the joins smooth.
                        if (dx >= 4.0f || Math.abs(this.cursorY - this.lastY) >= 4.0f) {
                            path.quadTo(this.lastX, this.lastY, (this.cursorX + this.lastX) / 2, (this.cursorY + this.lastY) / 2);
                            this.lastX = this.cursorX;
                            this.lastY = this.cursorY;
                            // While moving, the path is drawn with tracePaint rather than
                            // drawPaint; the edit itself is applied on ACTION_UP.
                            this.workCanvas.drawPath(path, paint);
                        }
                        invalidate();
                        return true;
                    }
                    // Finger up: the panels come back, the finished path is written once with
                    // drawPaint, and then the paint is rebuilt and the path cleared for the next
                    // stroke.
                    updateToolButtons(true);
                    path.lineTo(this.cursorX, this.cursorY);
                    this.workCanvas.drawPath(path, this.drawPaint);
                    // The new paint has no mode settings; the next event's setMode call adds them
                    // back before anything is drawn with it.
                    resetStrokePaint();
                    path.reset();
                    BrushUpdateTask brushUpdateTask = new BrushUpdateTask(0, this);
                    brushUpdateTask.execute(new Void[0]);
                    invalidate();
                    return true;
                }
                // Finger down: the panels hide during drawing, and the path starts at the brush
                // point, which is offset from the finger.
                updateToolButtons(false);
                path.reset();
                path.moveTo(this.cursorX, this.cursorY);
                this.lastX = this.cursorX;
                this.lastY = this.cursorY;
                this.workCanvas.drawPath(path, paint);
                invalidate();
                return true;
            }
            // Colour-pick mode: down and move events only update the cursor colours and hide the
            // panels; the colour is read on ACTION_UP.
            if (EraseImage.isBlurMode) {
                this.circlePaint.setColor(0);
                this.cursorFillPaint.setColor(-65536);
                this.crossPaint.setColor(-65536);
                if (motionEvent.getAction() == 0 || motionEvent.getAction() == 2) {
                    updateToolButtons(false);
                    invalidate();
                } else if (motionEvent.getAction() == 1) {
                    int cursorY = this.cursorY;
                    if (cursorY > this.workBitmap.getHeight()) {
                        System.out.println("     ");
                    }
                    try {
                        // getPixel throws for a point outside the bitmap, for example when offsetY
                        // pushes cursorY above 0; the catch below then just shows the panels
                        // again.
                        int pixel = this.workBitmap.getPixel(this.cursorX, cursorY);
                        int red = Color.red(pixel);
                        int green = Color.green(pixel);
                        int blue = Color.blue(pixel);
                        System.out.println("### r g b " + red + " " + green + " " + blue);
                        // Builds an inclusive window around the picked colour. Pixel (120, 80, 40)
                        // with threshold 30 removes pixels with red 90..150, green 50..110 and
                        // blue 10..70.
                        int threshold = this.colorThreshold;
                        int redMin = red - threshold;
                        int redMax = red + threshold;
                        int greenMin = green - threshold;
                        int greenMax = green + threshold;
                        int blueMin = blue - threshold;
                        int blueMax = threshold + blue;
                        // A pick that reads as pure black, which includes a pixel that was already
                        // cleared to transparent, removes nothing.
                        if (red != 0 || green != 0 || blue != 0) {
                            this.erasedBitmap = removeColorRange(this.workBitmap, redMin, redMax, greenMin, greenMax, blueMin, blueMax);
                            // The result becomes the new workBitmap, and bitmapPaint is made fully
                            // opaque so it shows at full strength.
                            this.drawPaint.setXfermode(null);
                            refreshWorkBitmap();
                            this.bitmapPaint.setAlpha(255);
                            invalidate();
                        }
                        updateToolButtons(true);
                    } catch (Exception e) {
                        // failures such as a touch outside the bitmap are ignored
                        updateToolButtons(true);
                    }
                }
            } else if (EraseImage.isEraseMode) {
                // Pan branch: the scale detector sees every event, and one-finger moves pan only
                // while no pinch is in progress.
                this.scaleDetector.onTouchEvent(motionEvent);
                // Masking with 255 keeps only the action code and drops the pointer index bits.
                int panAction = motionEvent.getAction() & 255;
                if (panAction != 0) {
                    if (panAction != 1) {
                        if (panAction == 2) {
                            // The pan is tracked in bitmap units to match the translate in onDraw,
                            // and the change since the previous event is added.
                            float x = (motionEvent.getX() - 0.0f) / this.zoomScale;
                            float y = (motionEvent.getY() - 0.0f) / this.zoomScale;
                            if (!this.scaleDetector.isInProgress()) {
                                this.panX += x - this.lastPanX;
                                this.panY += y - this.lastPanY;
                                // The pan is clamped to at most half the scaled bitmap leftward or
                                // upward and half the view width rightward. Downward it is limited
                                // to 35% of the view height when zoomed past 2.2, and 55%
                                // otherwise; a 1000 px tall view at zoom 3 allows panY up to 350.
                                if (this.panX <= (-this.scaledWidth) * 0.5d) {
                                    this.panX = (float) ((-this.scaledWidth) * 0.5d);
                                }
                                if (this.panY <= (-this.scaledHeight) * 0.5d) {
                                    this.panY = (float) ((-this.scaledHeight) * 0.5d);
                                }
                                if (this.panX >= this.canvasWidth * 0.5d) {
                                    this.panX = (float) (this.canvasWidth * 0.5d);
                                }
                                if (this.zoomScale > 2.2d) {
                                    if (this.panY >= this.canvasHeight * 0.35d) {
                                        this.panY = (float) (this.canvasHeight * 0.35d);
                                    }
                                } else if (this.panY >= this.canvasHeight * 0.55d) {
                                    this.panY = (float) (this.canvasHeight * 0.55d);
                                }
                                invalidate();
                            }
                            // The last position is updated even during a pinch, so panning resumes
                            // from the current finger position without a jump.
                            this.lastPanX = x;
                            this.lastPanY = y;
                        }
                    } else {
                        motionEvent.getX();
                        motionEvent.getY();
                        // Cleared on finger up; the next ACTION_DOWN records the real start point.
                        this.lastPanX = 0;
                        this.lastPanY = 0;
                        invalidate();
                    }
                } else {
                    // ACTION_DOWN only records the start point; nothing moves until the first move
                    // event.
                    float downX = (motionEvent.getX() - 0.0f) / this.zoomScale;
                    float downY = (motionEvent.getY() - 0.0f) / this.zoomScale;
                    this.lastPanX = downX;
                    this.lastPanY = downY;
                }
            }
            invalidate();
            return true;
        }
        // Before the first onDraw there are no clip bounds, so touches are not consumed.
        return false;
    }

    public final Bitmap getBitmap()
    {
        this.bitmapWidth = this.workBitmap.getWidth();
        this.bitmapHeight = this.workBitmap.getHeight();
        int width = this.bitmapWidth;
        this.pixelBuffer = new int[width * this.bitmapHeight];
        this.workBitmap.getPixels(this.pixelBuffer, 0, width, 0, 0, width, this.bitmapHeight);
        Bitmap copy = Bitmap.createBitmap(this.pixelBuffer, this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
        return copy;
    }

    public final void resetStrokePaint()
    {
        this.drawPaint = new Paint(1);
        this.drawPaint.setAlpha(0);
        this.drawPaint.setColor(-1);
        this.drawPaint.setStrokeWidth(this.brushSize);
        this.drawPaint.setStyle(Paint.Style.STROKE);
        this.drawPaint.setStrokeJoin(Paint.Join.ROUND);
        this.drawPaint.setStrokeCap(Paint.Cap.ROUND);
        this.drawPaint.setAntiAlias(true);
    }

    /**
     * Replaces workBitmap with a fresh bitmap sized to erasedBitmap and retargets workCanvas to
     * it. Later strokes go to the new bitmap.
     * The copy is drawn with drawPaint, whose blur mask filter is removed first so the copy keeps
     * its edges; the next setMode(0) puts the blur back.
     */
    public final void refreshWorkBitmap() {
        this.workBitmap = Bitmap.createBitmap(this.erasedBitmap.getWidth(), this.erasedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        this.workCanvas.setBitmap(this.workBitmap);
        this.drawPaint.setMaskFilter(null);
        // Callers must clear drawPaint's xfermode first, as onTouch does; with CLEAR still set,
        // this draw would leave the new bitmap empty.
        this.workCanvas.drawBitmap(this.erasedBitmap, 0.0f, 0.0f, this.drawPaint);
        invalidate();
    }

    public final void updateCursorColors(boolean brushActive, boolean wandActive)
    {
        if (brushActive)
        {
            this.circlePaint.setColor(-16776961);
            this.cursorFillPaint.setColor(-65536);
            this.crossPaint.setColor(0);
        }
        else if (wandActive)
        {
            this.circlePaint.setColor(0);
            this.cursorFillPaint.setColor(-65536);
            this.crossPaint.setColor(-65536);
        }
        else
        {
            this.circlePaint.setColor(0);
            this.cursorFillPaint.setColor(0);
            this.crossPaint.setColor(0);
        }
        invalidate();
    }

    public static void updateToolButtons(boolean visible)
    {
        if (visible)
        {
            if (EraseImage.isBlurMode) {
                EraseImage.brushPanel.setVisibility(View.VISIBLE);
                EraseImage.sizeSeekPanel.setVisibility(View.VISIBLE);
                EraseImage.opacityPanel.setVisibility(View.INVISIBLE);
                return;
            } else if (EraseImage.isTouchEnabled) {
                EraseImage.brushPanel.setVisibility(View.INVISIBLE);
                EraseImage.sizeSeekPanel.setVisibility(View.VISIBLE);
                EraseImage.opacityPanel.setVisibility(View.VISIBLE);
                return;
            } else if (EraseImage.isZoomMode) {
                EraseImage.brushPanel.setVisibility(View.INVISIBLE);
                EraseImage.sizeSeekPanel.setVisibility(View.VISIBLE);
                EraseImage.opacityPanel.setVisibility(View.INVISIBLE);
                return;
            }
            return;
        }
        EraseImage.brushPanel.setVisibility(View.INVISIBLE);
        EraseImage.sizeSeekPanel.setVisibility(View.INVISIBLE);
        EraseImage.opacityPanel.setVisibility(View.INVISIBLE);
    }
}
