/*
 * Lets the user trace a freehand outline over a bitmap and shows a magnified preview of the area
 * under the finger. onTouch adds each touch position to the static points list and makes the first
 * one the anchor. It closes the outline when a touch comes back near the anchor, or on lift once
 * more than 12 points exist. onDraw redraws the bitmap and builds a path from the points, stroking
 * it dashed and filling it translucent. The drawn flag links the two methods: a preview snapshot
 * is taken only after a draw has happened since the last touch.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvirel.fightphotoeditor.HandCropActivity;
import com.lanvirel.fightphotoeditor.R;

import java.util.ArrayList;

public final class CropView extends View implements View.OnTouchListener {
    /**
     * The list is static, so every CropView shares it; each constructor replaces it with a new
     * empty list.
     */
    public static ArrayList points;
    /**
     * Top-left corner of the preview window in view coordinates, recomputed from each touch.
     */
    public float windowX;
    public float windowY;
    public Bitmap bitmap;
    public final Paint dashPaint;
    /**
     * Set by onDraw and cleared after each touch on an open outline.
     */
    public boolean drawn;
    public boolean hasAnchor;
    /**
     * While true, touches add points; once false, touches only hide the preview.
     */
    public boolean outlineOpen;
    /**
     * These defaults are always replaced in the constructor according to the display width.
     */
    public int cropWidth = 300;
    public int cropHeight = 150;
    /**
     * Canvas scale applied in onDraw before the bitmap and path are drawn.
     */
    public float zoom = 1.0f;
    public Point anchorPoint = null;
    public Point lastPoint = null;
    /**
     * An image-sized copy of the rendered main layout; preview crops are cut from it.
     */
    public final Bitmap snapshotBitmap;
    public final ImageView preview;
    public final RelativeLayout previewLayout;
    /**
     * Display height in pixels, used to push the preview layout toward the bottom of the screen.
     */
    public final int screenHeight;
    public final Canvas snapshotCanvas;
    public final Matrix matrix = new Matrix();
    public final Paint fillPaint;

    public CropView(HandCropActivity activity, Bitmap bitmap, ImageView preview, RelativeLayout previewLayout) {
        super(activity);
        new Paint();
        this.drawn = false;
        new Canvas();
        this.outlineOpen = true;
        this.bitmap = bitmap;
        this.preview = preview;
        this.previewLayout = previewLayout;
        preview.setImageBitmap(bitmap);
        preview.setVisibility(View.INVISIBLE);
        new Canvas();
        this.fillPaint = new Paint(1);
        this.fillPaint.setColor(Color.parseColor("#50ff0000"));
        this.imageWidth = bitmap.getWidth();
        this.imageHeight = bitmap.getHeight();
        System.out.println("img_width" +  imageWidth+ "img_height" + imageHeight);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int deviceWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;


        // The window size steps with the display width in pixels. For example, a 720 px display
        // gives 200 by 100 and a 1080 px display gives 300 by 150.
        if (deviceWidth < 500) {
            this.cropWidth = 100;
            this.cropHeight = 50;
        } else if (deviceWidth < 800) {
            this.cropWidth = 200;
            this.cropHeight = 100;
        } else if (deviceWidth < 1100) {
            this.cropWidth = 300;
            this.cropHeight = 150;
        } else {
            this.cropWidth = 400;
            this.cropHeight = 200;
        }
        // The window must fit inside the image, or onTouch clamps it to a negative offset.
        if (this.cropWidth > Math.min(this.imageWidth, this.imageHeight)) {
            // For example, a 180 by 120 image on a wide display shrinks 400 to 120, with a height
            // of 60.
            this.cropWidth = Math.min(this.imageWidth, this.imageHeight);
            this.cropHeight = this.cropWidth / 2;
        }

        setFocusable(true);
        setFocusableInTouchMode(true);

        this.dashPaint = new Paint(1);
        this.dashPaint.setStyle(Paint.Style.STROKE);
        this.dashPaint.setPathEffect(new DashPathEffect(new float[]{5.0f, 10.0f}, 3.0f));
        this.dashPaint.setStrokeWidth(5.0f);
        this.dashPaint.setColor(-1);
        // The shadow layer set next on the stroke paint needs a software layer to be drawn.
        setLayerType(View.LAYER_TYPE_SOFTWARE, this.dashPaint);
        this.dashPaint.setShadowLayer(5.5f, 6.0f, 6.0f, Integer.MIN_VALUE);
        new ViewGroup.LayoutParams(this.bitmap.getWidth(), this.bitmap.getHeight());
        setOnTouchListener(this);
        points = new ArrayList();
        this.hasAnchor = false;
        new ScaleGestureDetector(activity, new gestures.ScaleListener(this, 4));
        // The snapshot has the source bitmap's size, which is the bound the preview crop must stay
        // within.
        this.snapshotBitmap = Bitmap.createBitmap(this.bitmap.getWidth(), this.bitmap.getHeight(), Bitmap.Config.RGB_565);
        this.snapshotCanvas = new Canvas(this.snapshotBitmap);
    }

    public final int imageHeight;
    public final int imageWidth;

    /**
     * Points are taken two at a time. Index 0 moves the pen, each later even index i curves
     * through point i to point i+1, and a final even index with no partner gets a straight line
     * and is stored as lastPoint. With 5 points, this gives moveTo(p0), quadTo(p2, p3) and
     * lineTo(p4); p1 is not used.
     */
    public final void onDraw(Canvas canvas) {
        float scale = this.zoom;
        canvas.scale(scale, scale);
        Bitmap bitmap = this.bitmap;
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        Path path = new Path();
        boolean first = true;
        for (int i = 0; i < points.size(); i += 2) {

            Point point = (Point) points.get(i);
            if (first) {
                path.moveTo((float) point.x, (float) point.y);
                first = false;
            } else if (i < points.size() - 1) {
                Point next = (Point) points.get(i + 1);
                path.quadTo((float) point.x, (float) point.y, (float) next.x, (float) next.y);
            } else {
                this.lastPoint = (Point) points.get(i);
                path.lineTo((float) point.x, (float) point.y);
            }
        }
        canvas.drawPath(path, this.dashPaint);
        canvas.drawPath(path, this.fillPaint);
        // Tells onTouch that a frame exists, so a preview snapshot may be taken.
        this.drawn = true;
    }

    /**
     * Every touch event is handled the same way until the checks for lift and cancel at the end.
     * The method always returns true, so the view keeps getting the rest of the gesture.
     */
    public final boolean onTouch(View v, MotionEvent event) {
        Point point = new Point();
        point.x = (int) event.getX();
        point.y = (int) event.getY();
        this.preview.setVisibility(View.VISIBLE);
        this.windowX = event.getX();
        this.windowY = event.getY();
        // The window origin is clamped into the image: negative values become 1, and values at or
        // past the size become the size itself.
        if (this.windowX < 0) {
            this.windowX = 1.0f;
        }
        if (this.windowY < 0) {
            this.windowY = 1.0f;
        }
        if (this.windowX >= ((float) this.imageWidth)) {
            this.windowX = (float) this.imageWidth;
        }
        if (this.windowY >= ((float) this.imageHeight)) {
            this.windowY = (float) this.imageHeight;
        }
        if (this.outlineOpen) {
            if (this.hasAnchor) {
                // A touch back near the anchor adds the anchor again, which closes the loop and
                // stops further points.
                if (isNearFirstPoint(this.anchorPoint, point)) {
                    points.add(this.anchorPoint);
                    this.outlineOpen = false;
                } else if (point.x >= 0 && point.y >= 0 && point.x <= this.imageWidth && point.y <= this.imageHeight) {
                    points.add(point);
                }
            } else if (point.x <= this.imageWidth && point.y <= this.imageHeight) {
                points.add(point);
            }
            // The first point seen becomes the anchor, even if it lay outside the image and was
            // not added.
            if (!this.hasAnchor) {
                this.anchorPoint = point;
                this.hasAnchor = true;
            }
            Log.e("Hi  ==>", "Size: " + point.x + " " + point.y);
            if (this.drawn) {
                if (this.windowX > 0.0f && this.windowY >= 0.0f) {
                    if (this.windowX > ((float) this.imageWidth) || this.windowY > ((float) this.imageHeight)) {
                        this.preview.setVisibility(View.INVISIBLE);
                    } else {
                        // The origin moves up and left by cropHeight on both axes. For example, a
                        // touch at (500, 400) with cropHeight 150 gives (350, 250), which puts the
                        // finger at the centre of a 300-wide square.
                        this.windowX -= (float) this.cropHeight;
                        this.windowY -= (float) this.cropHeight;
                        if (this.windowX <= 0.0f) {
                            this.windowX = 0.0f;
                        }
                        if (this.windowY <= 0.0f) {
                            this.windowY = 0.0f;
                        }
                        // Keeps the cropWidth-sided square inside the image so createBitmap below
                        // stays within snapshotBitmap.
                        if (this.windowX + ((float) this.cropWidth) >= ((float) this.imageWidth)) {
                            this.windowX = (float) (this.imageWidth - this.cropWidth);
                        }
                        if (this.windowY + ((float) this.cropWidth) >= ((float) this.imageHeight)) {
                            this.windowY = (float) (this.imageHeight - this.cropWidth);
                        }
                        // Renders the root's main layout into the snapshot canvas; a cropWidth
                        // square is then cut at the window origin for the preview.
                        getRootView().findViewById(R.id.main_layout).draw(this.snapshotCanvas);
                        this.preview.setImageBitmap(Bitmap.createBitmap(this.snapshotBitmap, (int) this.windowX, (int) this.windowY, this.cropWidth, this.cropWidth, this.matrix, true));

                        // When the window is near the top-left corner, the preview layout moves
                        // toward the bottom of the screen; otherwise it sits at the top-left. For
                        // example, screen height 1920, cropHeight 150 and density 3 give a top
                        // margin of 1920 - 130 - 450 = 1340.
                        if (this.windowX >= 0.0f && this.windowX <= ((float) this.cropWidth) && this.windowY <= ((float) this.cropWidth)) {

                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.previewLayout.getLayoutParams();
                            params.leftMargin = 1;
                            float density = getResources().getDisplayMetrics().density;
                            params.topMargin = (int) (this.screenHeight - 130 - ((float) this.cropHeight) * density);
                            this.previewLayout.setLayoutParams(params);
                        } else {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.previewLayout.getLayoutParams();
                            params.leftMargin = 1;
                            params.topMargin = 1;
                            this.previewLayout.setLayoutParams(params);
                        }
                    }
                } else {
                    this.preview.setVisibility(View.INVISIBLE);
                }
            }
            // Cleared so the next touch waits for a fresh draw before taking another snapshot.
            this.drawn = false;
        } else {
            this.preview.setVisibility(View.INVISIBLE);
        }
        invalidate();
        // On lift, an outline that is still open and has more than 12 points is closed by adding
        // the anchor, unless the lift point is already next to the anchor.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            Log.d("Action up*******~~~~~~~>>>>", "called");
            this.lastPoint = point;
            if (this.outlineOpen && points.size() > 12 && !isNearFirstPoint(this.anchorPoint, this.lastPoint)) {
                this.outlineOpen = false;
                points.add(this.anchorPoint);
            }
            this.preview.setVisibility(View.INVISIBLE);
        }
        // On cancel, the rendered layout becomes the bitmap that onDraw paints from then on.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            getRootView().findViewById(R.id.main_layout).draw(this.snapshotCanvas);
            this.bitmap = this.snapshotBitmap;
        }
        return true;
    }

    /**
     * Returns true only when now lies strictly within 3 px of first on both axes and the shared
     * list holds at least 10 points. For example, first (100, 100) matches now (102, 98) but not
     * now (103, 100).
     */
    public static boolean isNearFirstPoint(Point first, Point now) {
        int minY = now.y - 3;
        int maxY = now.y + 3;
        int maxX = now.x + 3;
        int minX = now.x - 3;
        if (minX >= first.x || first.x >= maxX) {
            return false;
        }
        if (minY >= first.y || first.y >= maxY || points.size() < 10) {
            return false;
        }
        return true;
    }
}
