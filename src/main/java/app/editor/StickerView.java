/*
 * Shows one bitmap through a Matrix and lets the user drag, pinch-scale, rotate, flip, delete or
 * raise it. onDraw maps the bitmap's corners through the matrix, draws the image and moves the
 * four control rectangles onto those corners. onTouchEvent hit-tests against the rectangles from
 * the last draw and then changes the matrix or the bitmaps. setBitmap needs matrix, maxSize and
 * viewHeight to be set first. The listener's ClickHandler kind decides whether deletion and
 * selection go through an EffectsActivity (22) or an EditingImage owner.
 */
package app.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import app.editor2.CurveTextView;
import handlers.ClickHandler;
import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;
import com.lanvirel.fightphotoeditor.EffectsActivity;
import com.lanvirel.fightphotoeditor.R;

public final class StickerView extends AppCompatImageView {
    public Bitmap bitmap;
    public PointF center;
    public StickerOperationListener listener;
    public Rect deleteRect;
    public Rect rotateRect;
    public Rect flipRect;
    public Rect layerRect;
    public Paint borderPaint;
    public Bitmap closeIcon;
    public Bitmap rotateIcon;
    public Bitmap flipIcon;
    public Bitmap layerIcon;
    public int closeIconWidth;
    public int closeIconHeight;
    public int rotateIconWidth;
    public int rotateIconHeight;
    public int layerIconWidth;
    public int layerIconHeight;
    public float lastAngle = 0;
    public float lastDistance = 0;
    public boolean rotating = false;
    public boolean dragging = false;
    /**
     * Half the bitmap's diagonal in bitmap pixels. Rotate-drag divides the finger's distance from
     * center by it to estimate the current on-screen scale.
     */
    public double halfDiagonal;
    public boolean pinching = false;
    /**
     * Multiplier applied to the matrix on one pinch move. It is reset to 1 whenever the scale
     * limits would be crossed.
     */
    public float scaleFactor;
    /**
     * Distance between the two fingers when the pinch began. Each move compares the current
     * distance against it.
     */
    public float startPinchDistance;
    public boolean inEdit;
    /**
     * Toggled by each flip tap. It picks which flip icon is drawn: true shows sticker_flip, false
     * shows sticker_flipped.
     */
    public boolean flipped;
    public float minScale;
    public float maxScale;
    /**
     * Screen width in pixels. It is the reference length for the scale limits and the horizontal
     * centre in setBitmap.
     */
    public int maxSize;
    public int viewHeight;
    public Rect bodyRect;
    /**
     * Bitmap width at setBitmap time. Pinch divides the current drawn width by it to get the
     * present scale.
     */
    public float originalWidth;
    public Matrix matrix;
    public float lastX = 0;
    public float lastY = 0;
    /**
     * Mirrored together with bitmap on every flip, so both always have the same orientation.
     */
    public Bitmap originalBitmap;

    public StickerView(Context context) {
        super(context);
    }

    public void setOperationListener(StickerOperationListener listener) {
        this.listener = listener;
    }

    /**
     * Installs a new bitmap and resets the matrix. It then derives scale limits from the bitmap's
     * longer side relative to maxSize, sizes the controls from the icon resources, and places the
     * image at a middle scale. For example, with maxSize 1080 and a 600x400 bitmap the width is
     * used: maxSize / 8 = 135 by integer division, minScale = 135 / 600 = 0.225 and maxScale =
     * 1080 / 600 = 1.8. A side shorter than 135 gives minScale 1, and a side wider than 1080 gives
     * maxScale 1.
     */
    public void setBitmap(Bitmap bitmap) {
        Matrix matrix = this.matrix;
        matrix.reset();
        this.bitmap = bitmap;
        this.originalBitmap = this.bitmap;

        // Compute diagonal for scaling logic
        halfDiagonal = Math.hypot(this.bitmap.getWidth(), this.bitmap.getHeight()) / 2;

        // Determine min and max scale factors based on orientation
        if(this.bitmap.getWidth()>=this.bitmap.getHeight()) {

            if (this.bitmap.getWidth() < maxSize / 8)
                minScale = 1.0f;
            else
                minScale = maxSize / 8 * 1.0f / this.bitmap.getWidth();

            if (this.bitmap.getWidth() > maxSize)
                maxScale = 1.0f;
            else
                maxScale = maxSize * 1.0f / this.bitmap.getWidth();
        }
        else{

        // Portrait bitmaps apply the same rules to the height instead of the width.
        if (this.bitmap.getHeight() < maxSize / 8)
            minScale = 1.0f;
        else
            minScale = maxSize / 8 * 1.0f / this.bitmap.getHeight();

        if (this.bitmap.getHeight() > maxSize)
            maxScale = 1.0f;
        else
            maxScale = maxSize * 1.0f / this.bitmap.getHeight();

        }

        // Load control icons from resources
        layerIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_layer);
        closeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_close);
        flipIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_flip);
        rotateIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_rotate);

        // Define control sizes (20% of actual icon dimensions)
        closeIconWidth = (int)(closeIcon.getWidth() * 0.2f);
        closeIconHeight = (int)(closeIcon.getHeight() * 0.2f);
        rotateIconWidth = (int)(rotateIcon.getWidth() * 0.2f);
        rotateIconHeight = (int)(rotateIcon.getHeight() * 0.2f);
        flipIcon.getWidth();
        flipIcon.getHeight();
        layerIconWidth = (int)(layerIcon.getWidth() * 0.2f);
        // layerIconWidth and layerIconHeight set the size of the flip control in onDraw, and of the
        // layer control.
        layerIconHeight = (int)(layerIcon.getHeight() * 0.2f);

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        originalWidth = w;

        // A quarter of the limits' sum, which is half their midpoint. In the 600x400 example
        // above, (0.225 + 1.8) / 4 = 0.50625.
        float scale = (minScale + maxScale) / 4.0f;

        // Scaling about the bitmap's own centre leaves that centre at (w/2, h/2). The translate
        // then moves it to (maxSize/2, viewHeight/4): centred across the screen and a quarter of
        // the way down.
        matrix.postScale(scale, scale, w / 2, h / 2);
        matrix.postTranslate(maxSize / 2 - w / 2, viewHeight / 4 - h / 2);
        invalidate();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Every event other than an ACTION_DOWN that misses the sticker counts as handled
        boolean handled = true;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isPointInRect(event, deleteRect)) {
                    // Allow deletion only if this sticker is in edit mode
                    if (inEdit && listener != null) {
                        // The listener must be a ClickHandler whose owner is the screen (kind 22
                        // EffectsActivity, otherwise EditingImage) and whose target is this sticker.
                        ClickHandler handler = (ClickHandler) listener;
                        if (handler.kind == 22) {
                            ((ViewGroup) getParent()).removeView(this);
                            // Returning here skips the selection code below, so a removed sticker
                            // is never made the current selection.
                            return true;
                        }
                        EditingImage parent = (EditingImage) handler.owner;
                        StickerView sticker = (StickerView) handler.target;
                        parent.stickers.remove(sticker);
                        EditingImage.canvasLayout.removeView(sticker);
                    }
                } else if (isNearRotateHandle(event)) {
                    // The angle is measured from the top-left corner, while the pivot set next
                    // lies halfway between the finger and that corner. lastDistance is therefore
                    // half the finger-to-corner distance.
                    rotating = true;
                    lastAngle = angleToCenter(event);
                    setCenterFromMatrix(event);
                    lastDistance = distanceFromCenter(event);
                } else if (isPointInRect(event, flipRect)) {
                    if (inEdit) {
                        PointF ptf = new PointF();
                        float[] calculatedPointsValue = new float[9];
                        matrix.getValues(calculatedPointsValue);
                        float x1 = calculatedPointsValue[Matrix.MTRANS_X] + calculatedPointsValue[Matrix.MSCALE_X] * 0 + calculatedPointsValue[Matrix.MSKEW_X] * 0;
                        float y1 = calculatedPointsValue[Matrix.MTRANS_Y] + calculatedPointsValue[Matrix.MSKEW_Y] * 0 + calculatedPointsValue[Matrix.MSCALE_Y] * 0;
                        float x4 = calculatedPointsValue[Matrix.MTRANS_X] + calculatedPointsValue[Matrix.MSCALE_X] * bitmap.getWidth() + calculatedPointsValue[Matrix.MSKEW_X] * bitmap.getHeight();
                        float y4 = calculatedPointsValue[Matrix.MTRANS_Y] + calculatedPointsValue[Matrix.MSKEW_Y] * bitmap.getWidth() + calculatedPointsValue[Matrix.MSCALE_Y] * bitmap.getHeight();

                        ptf.set((x1 + x4) / 2, (y1 + y4) / 2);

                        // Only the pixels are mirrored and the matrix stays unchanged, so the
                        // image flips in place inside its current box.
                        bitmap = flipHorizontal(bitmap);
                        originalBitmap = flipHorizontal(originalBitmap);

                        if (flipped) {
                            flipped = false;
                            flipIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_flipped);
                        } else {
                            flipped = true;
                            flipIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_flip);
                        }
                        invalidate();
                    }
                } else if (isPointInRect(event, layerRect)) {
                    // Move this sticker to the top layer
                    bringToFront();
                    // Kind 22 only raises the view. Otherwise the sticker also moves to the end of
                    // the owner's stickers list, so the list order matches the drawing order. For
                    // example, [A, B, C] with A touched becomes [B, C, A].
                    if (listener != null) {
                        if (((ClickHandler) listener).kind == 22) {
                            break;
                        }
                        EditingImage parent = (EditingImage) ((ClickHandler) listener).owner;
                        int currentIndex = parent.stickers.indexOf(this);
                        if (currentIndex != parent.stickers.size() - 1) {
                            StickerView removed = (StickerView) parent.stickers.remove(currentIndex);
                            parent.stickers.add(parent.stickers.size(), removed);
                        }
                    }
                } else if (isInsideQuad(event)) {
                    // Begin dragging to move the sticker
                    dragging = true;
                    // The first pointer's position is the reference for the drag deltas applied on
                    // each move.
                    lastX = event.getX(0);
                    lastY = event.getY(0);
                } else if (!isPointInRect(event, bodyRect)) {
                    if (isInsideQuad(event)) {
                        dragging = true;
                        lastX = event.getX(0);
                        lastY = event.getY(0);
                    } else {
                        handled = false;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // pinchDistance is 0 unless exactly two pointers are down, so a third finger or
                // fingers within 20 px cancel pinching. Dragging and rotating always stop here, so
                // only one mode is active at a time.
                if (pinchDistance(event) > 20f){
                    startPinchDistance = pinchDistance(event);
                    pinching = true;
                    // The pinch pivot is the midpoint between the first finger and the top-left
                    // corner, not the midpoint between the two fingers.
                    setCenterFromMatrix(event);
                }
                else{
                    pinching = false;
                }
                dragging = false;
                rotating = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching) {
                    float currentDistance = pinchDistance(event);
                     if (currentDistance == 0f || currentDistance < 20f) {
                         scaleFactor = 1f;
                     } else {
                         // The change is damped to 9% of the distance ratio and applied on every
                         // move event, so it compounds. For example, starting at 200 px and now at
                         // 300 px gives 1 + 0.5 * 0.09 = 1.045 for this event.
                         scaleFactor = 1 + (currentDistance / startPinchDistance - 1) * 0.09f;
                     }

                    // Limit scale to prevent zooming beyond bounds
                    float currentWidth = Math.abs(flipRect.left - rotateRect.left);
                    float scale = scaleFactor * currentWidth / originalWidth;
                    // At or beyond a limit, only movement back toward the allowed range is
                    // applied: shrinking is blocked at minScale and growing at maxScale.
                    if ((scale <= minScale && scaleFactor < 1) || (scale >= maxScale && scaleFactor > 1f)) {
                        scaleFactor = 1f;
                    } else {
                        lastDistance = distanceFromCenter(event);
                    }
                    float finalScale = scaleFactor;
                    matrix.postScale(finalScale, finalScale, center.x, center.y);
                    invalidate();
                } else if (rotating) {
                    // Apply rotation and scale based on distance from center
                    float rotationDelta = angleToCenter(event) - lastAngle;
                    matrix.postRotate(rotationDelta * 2, center.x, center.y);
                    lastAngle = angleToCenter(event);
                    float currentDistance = distanceFromCenter(event);
                    float scaleDelta = currentDistance / lastDistance;
                    // center lies halfway between the finger and the top-left corner. With the
                    // finger on the opposite corner, this distance is half the on-screen diagonal,
                    // and dividing by halfDiagonal gives roughly the current scale.
                    double scale = currentDistance / halfDiagonal;

                    // Limit scaling
                    if ((scale <= minScale && scaleDelta < 1) || (scale >= maxScale && scaleDelta > 1f)) {
                        // When a limit is hit and the finger is more than 20 px outside the rotate
                        // control, the rotate gesture ends until the next down.
                        if (!isNearRotateHandle(event)) {
                            rotating = false;
                        }
                        scaleDelta = 1f;
                    } else {
                        lastDistance = distanceFromCenter(event);
                    }

                    matrix.postScale(scaleDelta, scaleDelta, center.x, center.y);
                    invalidate();
                } else if (dragging) {
                    // The finger is clamped to [100, width - 80] horizontally and [50, height -
                    // 80] vertically within the parent. The delta is taken from the last clamped
                    // point, so the sticker stops at an edge and follows again only when the
                    // finger returns. For example, in a 1080 px wide parent a finger at 1050
                    // counts as 1000.
                    float x = event.getX(0);
                    float y = event.getY(0);
                    // Keep the drag point away from the container edges
                    if (x <= 100f) {
                        x = 100f;
                    }
                    if (y <= 50f) {
                        y = 50f;
                    }
                    if (x >= ((View) getParent()).getWidth() - 80) {
                        x = ((View) getParent()).getWidth() - 80;
                    }
                    if (y >= ((View) getParent()).getHeight() - 80) {
                        y = ((View) getParent()).getHeight() - 80;
                    }
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pinching = false;
                rotating = false;
                dragging = false;
                break;
        }
        // In EffectsActivity (kind 22) the touched sticker becomes its textDrawer.
        if (handled && listener != null && ((ClickHandler) listener).kind == 22) {
            // activity.textDrawer must be non-null here, because it is taken out of edit mode
            // before this sticker replaces it.
            EffectsActivity activity = (EffectsActivity) ((ClickHandler) listener).owner;
            if (EffectsActivity.textEditor != null) {
                EffectsActivity.textEditor.setControlItemsHidden(true);
            }
            activity.textDrawer.setInEdit(false);
            activity.textDrawer = this;
            bringToFront();
            setInEdit(true);
            return true;
        }
        // Hides other tools' controls and moves selection to this sticker. parent.currentSticker
        // must be non-null. It is cleared before reassignment, so reselecting the same sticker
        // ends with inEdit true.
        if (handled) {
            if (listener != null) {
                EditingImage parent =(EditingImage) ((ClickHandler) listener).owner;
                CurveTextView textTool = parent.currentText;
                if (textTool != null) textTool.setControlItemsHidden(true);
                EditingImage.toolPanel.setVisibility(View.INVISIBLE);
                parent.resetTools();
                parent.currentSticker.setInEdit(false);
                parent.currentSticker = StickerView.this;
                bringToFront();
                parent.currentSticker.setInEdit(true);
            }
        }
        // Returning false lets the parent pass the touch to the views beneath this full-size
        // sticker view.
        return handled;
    }
     /**
      * Distance between pointers 0 and 1. It returns 0 for any pointer count other than two, which
      * the move handler treats like fingers closer than 20 px.
      */
     public static float pinchDistance(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }
        return 0;
    }

     /**
      * Measures from the first pointer to center. setCenterFromMatrix must have run earlier in the
      * gesture.
      */
     public final float distanceFromCenter(MotionEvent event) {
        float x = event.getX(0);
        float y = event.getY(0);
        return (float) Math.hypot(x - center.x, y - center.y);
    }

     /**
      * Tests whether the first pointer lies inside the drawn image. It joins the touch point to
      * each pair of adjacent corners, giving four triangles. Their areas add up to the box's area
      * only when the point is inside; outside the sum is larger. For example, in a 100x100 box a
      * touch at the centre gives four triangles of 2500 each, totalling 10000 = a * b.
      */
     public final boolean isInsideQuad(MotionEvent event) {
        float[] matrixValues = new float[9];
        matrix.getValues(matrixValues);

        // Transform corner points using current matrix
        float x1 = matrixValues[Matrix.MTRANS_X] + matrixValues[Matrix.MSCALE_X] * 0 + matrixValues[Matrix.MSKEW_X] * 0;
        float y1 = matrixValues[Matrix.MTRANS_Y] + matrixValues[Matrix.MSKEW_Y] * 0 + matrixValues[Matrix.MSCALE_Y] * 0;

        float x2 = matrixValues[Matrix.MTRANS_X] + matrixValues[Matrix.MSCALE_X] * bitmap.getWidth() + matrixValues[Matrix.MSKEW_X] * 0;
        float y2 = matrixValues[Matrix.MTRANS_Y] + matrixValues[Matrix.MSKEW_Y] * bitmap.getWidth() + matrixValues[Matrix.MSCALE_Y] * 0;

        float x3 = matrixValues[Matrix.MTRANS_X] + matrixValues[Matrix.MSCALE_X] * 0 + matrixValues[Matrix.MSKEW_X] * bitmap.getHeight();
        float y3 = matrixValues[Matrix.MTRANS_Y] + matrixValues[Matrix.MSKEW_Y] * 0 + matrixValues[Matrix.MSCALE_Y] * bitmap.getHeight();

        float x4 = matrixValues[Matrix.MTRANS_X] + matrixValues[Matrix.MSCALE_X] * bitmap.getWidth() + matrixValues[Matrix.MSKEW_X] * bitmap.getHeight();
        float y4 = matrixValues[Matrix.MTRANS_Y] + matrixValues[Matrix.MSKEW_Y] * bitmap.getWidth() + matrixValues[Matrix.MSCALE_Y] * bitmap.getHeight();

        // The corners are ordered top-left, top-right, bottom-right, bottom-left so that
        // consecutive entries share an edge.
        float[] xPoints = {x1, x2, x4, x3};
        float[] yPoints = {y1, y2, y4, y3};

        float px = event.getX(0);
        float py = event.getY(0);

        double a = Math.hypot(xPoints[0] - xPoints[1], yPoints[0] - yPoints[1]);
        double b = Math.hypot(xPoints[1] - xPoints[2], yPoints[1] - yPoints[2]);
        double c = Math.hypot(xPoints[3] - xPoints[2], yPoints[3] - yPoints[2]);
        double d = Math.hypot(xPoints[0] - xPoints[3], yPoints[0] - yPoints[3]);

        double a1 = Math.hypot(px - xPoints[0], py - yPoints[0]);
        double a2 = Math.hypot(px - xPoints[1], py - yPoints[1]);
        double b1 = Math.hypot(px - xPoints[2], py - yPoints[2]);
        double b2 = Math.hypot(px - xPoints[3], py - yPoints[3]);

        double s1 = (a + a1 + a2) / 2;
        double s2 = (b + a2 + b1) / 2;
        double s3 = (c + b1 + b2) / 2;
        double s4 = (d + b2 + a1) / 2;

        // Heron's formula for the four triangles formed with the touch point
        double area1 = Math.sqrt(s1 * (s1 - a) * (s1 - a1) * (s1 - a2));
        double area2 = Math.sqrt(s2 * (s2 - b) * (s2 - a2) * (s2 - b1));
        double area3 = Math.sqrt(s3 * (s3 - c) * (s3 - b1) * (s3 - b2));
        double area4 = Math.sqrt(s4 * (s4 - d) * (s4 - b2) * (s4 - a1));

        // Inside when the triangle areas add up to the rectangle's area
        double quadArea = a * b;
        double sumTriangles = area1 + area2 + area3 + area4;

        // The tolerance is an absolute 0.5 square pixels, however large the sticker is.
        return Math.abs(quadArea - sumTriangles) < 0.5;
    }

     /**
      * Hit test on the rotate control enlarged by 20 px on every side, with inclusive edges. For
      * example, a control spanning x 100 to 140 accepts x from 80 to 160.
      */
     public final boolean isNearRotateHandle(MotionEvent event) {
        int expansion = 20;
        int left = rotateRect.left - expansion;
        int top = rotateRect.top - expansion;
        int right = rotateRect.right + expansion;
        int bottom = rotateRect.bottom + expansion;

        float eventX = event.getX(0);
        float eventY = event.getY(0);

        return eventX >= left && eventX <= right && eventY >= top && eventY <= bottom;
    }

     /**
      * The edges are inclusive, so a zero-size rect such as bodyRect matches only its single
      * point.
      */
     public static boolean isPointInRect(MotionEvent event, Rect rect) {
        int left = rect.left;
        int right = rect.right;
        int top = rect.top;
        int bottom = rect.bottom;
        float eventX = event.getX(0);
        float eventY = event.getY(0);
        return eventX >= left && eventX <= right && eventY >= top && eventY <= bottom;
    }

     /**
      * Sets the pivot for rotate and pinch. Only the translation terms remain for bitmap point (0,
      * 0), so x1, y1 is the mapped top-left corner. For example, corner (100, 200) and finger
      * (300, 400) give center (200, 300).
      */
     public final void setCenterFromMatrix(MotionEvent event) {
        float[] calculatedPointsValue = new float[9];

        matrix.getValues(calculatedPointsValue);

        float x1 = calculatedPointsValue[Matrix.MTRANS_X] + calculatedPointsValue[Matrix.MSCALE_X] * 0 + calculatedPointsValue[Matrix.MSKEW_X] * 0;
        float y1 = calculatedPointsValue[Matrix.MTRANS_Y] + calculatedPointsValue[Matrix.MSKEW_Y] * 0 + calculatedPointsValue[Matrix.MSCALE_Y] * 0;

        // Midpoint between the first pointer and the top-left corner
        float centerX = (event.getX(0) + x1) / 2;
        float centerY = (event.getY(0) + y1) / 2;

        center.set(centerX, centerY);
    }

     /**
      * Returns the direction from the top-left corner to the first pointer in degrees, in the
      * range -180 to 180. 0 points right, and because screen y grows downward, positive angles
      * turn clockwise.
      */
     public final float angleToCenter(MotionEvent event) {
        float[] values = new float[9];
        matrix.getValues(values);

        float x1 = values[Matrix.MTRANS_X] + values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * 0;
        float y1 = values[Matrix.MTRANS_Y] + values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * 0;

        float dx = event.getX(0) - x1;
        float dy = event.getY(0) - y1;
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    /**
     * Draws the bitmap through the matrix and recomputes every control rectangle from the mapped
     * corners on each frame. Touch hit-tests depend on this, so they use the positions from the
     * most recent draw.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        if (bitmap != null) {
            float[] corners = new float[9];
            matrix.getValues(corners);

            // Top-left corner
            float x1 = corners[Matrix.MTRANS_X] + corners[Matrix.MSCALE_X] * 0 + corners[Matrix.MSKEW_X] * 0;
            float y1 = corners[Matrix.MTRANS_Y] + corners[Matrix.MSKEW_Y] * 0 + corners[Matrix.MSCALE_Y] * 0;

            // Top-right corner
            float x4 = corners[Matrix.MTRANS_X] + corners[Matrix.MSCALE_X] * this.bitmap.getWidth() + corners[Matrix.MSKEW_X] * 0;
            float y4 = corners[Matrix.MTRANS_Y] + corners[Matrix.MSKEW_Y] * this.bitmap.getWidth() + corners[Matrix.MSCALE_Y] * 0;

            // Bottom-left corner
            float x3 = corners[Matrix.MTRANS_X] + corners[Matrix.MSCALE_X] * 0 + corners[Matrix.MSKEW_X] * this.bitmap.getHeight();
            float y3 = corners[Matrix.MTRANS_Y] + corners[Matrix.MSKEW_Y] * 0 + corners[Matrix.MSCALE_Y] * this.bitmap.getHeight();

            // Bottom-right corner
            float x2 = corners[Matrix.MTRANS_X] + corners[Matrix.MSCALE_X] * this.bitmap.getWidth() + corners[Matrix.MSKEW_X] * this.bitmap.getHeight();
            float y2 = corners[Matrix.MTRANS_Y] + corners[Matrix.MSKEW_Y] * this.bitmap.getWidth() + corners[Matrix.MSCALE_Y] * this.bitmap.getHeight();

            canvas.save();
            canvas.drawBitmap(this.bitmap, matrix, null);

            // Update control icon positions
            deleteRect.left = (int)(x4 - closeIconWidth / 2);
            deleteRect.right = (int)(x4 + closeIconWidth / 2);
            deleteRect.top = (int)(y4 - closeIconHeight / 2);
            deleteRect.bottom = (int)(y4 + closeIconHeight / 2);

            rotateRect.left = (int)(x2 - rotateIconWidth / 2);
            rotateRect.right = (int)(x2 + rotateIconWidth / 2);
            rotateRect.top = (int)(y2 - rotateIconHeight / 2);
            rotateRect.bottom = (int)(y2 + rotateIconHeight / 2);

            flipRect.left = (int)(x3 - layerIconWidth / 2);
            flipRect.right = (int)(x3 + layerIconWidth / 2);
            flipRect.top = (int)(y3 - layerIconHeight / 2);
            flipRect.bottom = (int)(y3 + layerIconHeight / 2);

            layerRect.left = (int)(x1 - layerIconWidth / 2);
            layerRect.right = (int)(x1 + layerIconWidth / 2);
            layerRect.top = (int)(y1 - layerIconHeight / 2);
            layerRect.bottom = (int)(y1 + layerIconHeight / 2);

            // bodyRect collapses to the single top-left corner point.
            bodyRect.left = (int)(x1 - 0);
            bodyRect.right = (int)(x1 + 0);
            bodyRect.top = (int)(y1 - 0);
            bodyRect.bottom = (int)(y1 + 0);

            // The rectangles above are updated even outside edit mode; only the border and the
            // icons are hidden.
            if (this.inEdit) {
                canvas.drawLine(x1, y1, x4, y4, this.borderPaint);
                canvas.drawLine(x4, y4, x2, y2, this.borderPaint);
                canvas.drawLine(x3, y3, x2, y2, this.borderPaint);
                canvas.drawLine(x3, y3, x1, y1, this.borderPaint);

                canvas.drawBitmap(this.closeIcon, null, deleteRect, null);
                canvas.drawBitmap(this.rotateIcon, null, rotateRect, null);
                canvas.drawBitmap(this.flipIcon, null, flipRect, null);
                canvas.drawBitmap(this.layerIcon, null, layerRect, null);
            }

            canvas.restore();
        }
    }

    /**
     * Returns a new bitmap of the same size, mirrored left to right by a -1 x scale, with
     * filtering enabled.
     */
    public static Bitmap flipHorizontal(Bitmap src) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1, 1);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Invalidating makes the border and controls appear or disappear on the next draw.
     */
    public void setInEdit(boolean isInEdit) {
        this.inEdit = isInEdit;
        invalidate();
    }
}
