package com.lanvirel.fightphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

import app.editor.PaintCanvasView;

/** ImageEraser opened for request 211 with image_Uri, as Backgrounds and Movie open it (issue 10). */
@RunWith(RobolectricTestRunner.class)
public class ImageEraserTest {
    private static final int RED = Color.rgb(220, 30, 30);
    private static final int BLUE = Color.rgb(30, 30, 220);

    /**
     * Writes a 160x100 photo, left half red and right half blue, as temp_img.png and starts the
     * screen on it; the canvas is drawn once so it takes touches. Returns null if it finished.
     */
    static ImageEraser start(boolean withPhoto) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "eraser_in");
        dir.mkdirs();
        File file = new File(dir, "temp_img.png");
        file.delete();
        if (withPhoto) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEraser.class)
                .putExtra("image_Uri", dir.getAbsolutePath());
        ImageEraser activity = Robolectric.buildActivity(ImageEraser.class, intent).setup().get();
        idle();
        if (activity.eraseView != null) {
            frame(activity.eraseView);
        }
        return activity;
    }

    static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(BLUE);
        Paint red = new Paint();
        red.setColor(RED);
        new Canvas(photo).drawRect(0, 0, 80, 100, red);
        return photo;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the view the way the screen does and returns the picture. */
    static Bitmap frame(View view) {
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        return screen;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger stroke from (x0,y) to (x1,y) in 10 px steps. */
    static void stroke(View view, float x0, float x1, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x0, y);
        for (float x = x0 + 10; x < x1; x += 10) {
            touch(view, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(view, MotionEvent.ACTION_UP, x1, y);
        idle();
    }

    /** Two fingers around (160,100) spreading from span 220 to 380. */
    static void pinch(View view) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        float[] spans = {220, 260, 320, 380};
        for (int i = 0; i < spans.length; i++) {
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            coords[0].x = 160 - spans[i] / 2;
            coords[1].x = 160 + spans[i] / 2;
            coords[0].y = coords[1].y = 100;
            if (i == 0) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
            }
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    /** Erase-line mode with a sharp edge (smoothness bar at 0). */
    private static void lineMode(ImageEraser activity) {
        activity.binding.repeatButton.performClick();
        activity.binding.brightnessSeekBar.setProgress(0);
    }

    /** Leaves only disconnected networks. */
    static void goOffline(Activity activity) {
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    static int tint(ImageButton button) {
        return ((PorterDuffColorFilter) button.getColorFilter()).getColor();
    }

    static int color(ImageEraser activity, int id) {
        return activity.getResources().getColor(id);
    }

    private static int pixel(int x, int y) {
        return PaintCanvasView.workingBitmap.getPixel(x, y);
    }

    @Test
    public void opensWithPhotoOnCanvasSetUp() throws Exception {
        ImageEraser activity = start(true);
        PaintCanvasView view = activity.eraseView;
        assertSame(view, activity.binding.previewLayout.getChildAt(0));
        assertEquals(320, PaintCanvasView.workingBitmap.getWidth());
        assertEquals(200, PaintCanvasView.workingBitmap.getHeight());
        assertEquals(RED, pixel(40, 100));
        assertEquals(BLUE, pixel(280, 100));
        assertTrue(PaintCanvasView.workingBitmap.isMutable());
        assertEquals(1.0F, view.zoom, 0);
        assertTrue(view.panZoomMode);
        assertEquals(1, view.strokeHistory.size());
        // The four bars set the canvas: size 30 (+8), offset 100, threshold 20, smoothness 15 (+2).
        assertEquals(38, view.strokeWidthRaw);
        assertEquals(100, view.rawOffsetY);
        assertEquals(20, view.threshold);
        assertEquals(17, view.smoothness);
        assertEquals(RED, frame(view).getPixel(40, 100));
    }

    @Test
    public void magicWandClearsColoursNearTheTouchedOne() throws Exception {
        ImageEraser activity = start(true);
        PaintCanvasView view = activity.eraseView;
        activity.binding.backButton.performClick();
        assertTrue(view.magicWandMode);
        assertEquals(View.VISIBLE, activity.binding.magicWandPanel.getVisibility());
        assertEquals(View.INVISIBLE, activity.binding.lineModePanel.getVisibility());
        assertEquals(color(activity, R.color.selectedcolor), tint(activity.binding.backButton));
        // The cursor sits 100 px (the offset bar) above the finger.
        touch(view, MotionEvent.ACTION_DOWN, 40, 200);
        assertEquals(View.INVISIBLE, activity.binding.eraseOptions.getVisibility());
        touch(view, MotionEvent.ACTION_UP, 40, 200);
        idle();
        assertEquals(View.VISIBLE, activity.binding.eraseOptions.getVisibility());
        assertEquals(0, Color.alpha(pixel(40, 100)));
        assertEquals(0, Color.alpha(pixel(150, 10)));
        assertEquals(BLUE, pixel(280, 100));
        assertEquals(2, view.strokeHistory.size());
    }

    @Test
    public void eraseLineClearsAndRestorePaintsBackAlongTheFinger() throws Exception {
        ImageEraser activity = start(true);
        PaintCanvasView view = activity.eraseView;
        activity.binding.repeatButton.performClick();
        assertTrue(view.lineMode);
        assertEquals(View.VISIBLE, activity.binding.lineModePanel.getVisibility());
        activity.binding.volumeSeekBar.setProgress(12);
        activity.binding.brightnessSeekBar.setProgress(0);
        assertEquals(20, view.strokeWidthRaw);
        assertEquals(2, view.smoothness);
        stroke(view, 20, 300, 150);
        assertTrue(Color.alpha(pixel(40, 50)) < 10);
        assertTrue(Color.alpha(pixel(280, 50)) < 10);
        assertEquals(RED, pixel(40, 80));
        assertEquals(RED, pixel(40, 150));
        assertEquals(2, view.strokeHistory.size());

        activity.binding.closeButton.performClick();
        assertTrue(view.lockedMode);
        assertEquals(View.INVISIBLE, activity.binding.lineModePanel.getVisibility());
        activity.binding.progressSeekBar.setProgress(0);
        stroke(view, 20, 120, 50);
        assertEquals(RED, pixel(40, 50));
        assertTrue(Color.alpha(pixel(280, 50)) < 10);
    }

    @Test
    public void panAndPinchMoveAndZoomThePicture() throws Exception {
        ImageEraser activity = start(true);
        PaintCanvasView view = activity.eraseView;
        activity.binding.repeatButton.performClick();
        activity.binding.moreButton.performClick();
        assertTrue(view.panZoomMode);
        assertEquals(View.INVISIBLE, activity.binding.eraseOptions.getVisibility());
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 130, 120);
        touch(view, MotionEvent.ACTION_UP, 130, 120);
        assertEquals(30, view.panX, 0.01);
        assertEquals(20, view.panY, 0.01);
        Bitmap screen = frame(view);
        assertEquals(0, Color.alpha(screen.getPixel(10, 10)));
        assertEquals(RED, screen.getPixel(35, 25));
        assertEquals(RED, pixel(40, 100));

        pinch(view);
        assertEquals(380 / 260F, view.zoom, 0.01);
        assertEquals(30, view.panX, 0.01);
    }

    @Test
    public void undoAndRedoStepThroughTheStrokes() throws Exception {
        ImageEraser activity = start(true);
        PaintCanvasView view = activity.eraseView;
        lineMode(activity);
        stroke(view, 20, 300, 150);
        activity.binding.nextButton.performClick();
        assertEquals(RED, pixel(40, 50));
        assertEquals(1, view.strokeHistory.size());
        assertEquals(1, view.redoHistory.size());
        assertEquals(color(activity, R.color.selectedcolor), tint(activity.binding.nextButton));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(color(activity, R.color.tool_reset), tint(activity.binding.nextButton));

        // Redo right after erase-mode touches: it must copy, not clear.
        touch(view, MotionEvent.ACTION_MOVE, 5, 5);
        activity.binding.favoriteButton.performClick();
        assertTrue(Color.alpha(pixel(40, 50)) < 10);
        assertEquals(RED, pixel(40, 150));
        assertEquals(2, view.strokeHistory.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(color(activity, R.color.tool_reset), tint(activity.binding.favoriteButton));
    }

    @Test
    public void doneSavesTheResultAndReturnsItsDirectory() throws Exception {
        ImageEraser activity = start(true);
        lineMode(activity);
        stroke(activity.eraseView, 20, 300, 150);
        activity.binding.processIcon.performClick();
        assertTrue(activity.progressDialog.isShowing());
        assertFalse(activity.binding.processIcon.isClickable());
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(activity.progressDialog.isShowing());
        String dir = shadowOf(activity).getResultIntent().getStringExtra("erase_image");
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(new File(dir, "temp_img_erase.png"))) {
            saved = BitmapFactory.decodeStream(in);
        }
        assertNotNull(saved);
        assertEquals(320, saved.getWidth());
        assertTrue(Color.alpha(saved.getPixel(40, 50)) < 10);
        assertEquals(RED, saved.getPixel(40, 150));
    }

    @Test
    public void panelsBackBoxToggleAndAdButtonDoWhatTheirListenersSay() throws Exception {
        ImageEraser activity = start(true);
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.binding.panelView.getVisibility());
        activity.binding.actionButton.performClick();
        assertEquals(View.INVISIBLE, activity.binding.panelView.getVisibility());
        assertFalse(activity.isFinishing());

        activity.binding.toggleImage.performClick();
        assertTrue(activity.isSaving);
        assertEquals(R.drawable.checkerboard_bg, shadowOf(activity.binding.previewLayout.getBackground()).getCreatedFromResId());
        activity.binding.toggleImage.performClick();
        assertEquals(R.drawable.checkerboard_bg1, shadowOf(activity.binding.previewLayout.getBackground()).getCreatedFromResId());

        activity.overlayLayout.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.eraserSlot31).performClick();
        assertEquals(View.INVISIBLE, activity.overlayLayout.getVisibility());
        goOffline(activity);
        activity.findViewById(R.id.eraserSlot31).performClick();
        assertEquals("Please connect to internet", ShadowToast.getTextOfLatestToast());
        activity.overlayLayout.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.eraserSlot18).performClick();
        assertEquals(View.INVISIBLE, activity.overlayLayout.getVisibility());

        activity.onBackPressed();
        activity.binding.doneButton.performClick();
        assertEquals(View.INVISIBLE, activity.binding.panelView.getVisibility());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void historyKeepsItsBaseAndANewStrokeDropsRedo() throws Exception {
        ImageEraser activity = start(true);
        PaintCanvasView view = activity.eraseView;
        activity.binding.nextButton.performClick();
        activity.binding.favoriteButton.performClick();
        assertEquals(1, view.strokeHistory.size());
        assertEquals(RED, pixel(40, 50));
        lineMode(activity);
        stroke(view, 20, 300, 150);
        activity.binding.nextButton.performClick();
        stroke(view, 20, 300, 250);
        assertEquals(0, view.redoHistory.size());
        activity.binding.favoriteButton.performClick();
        assertEquals(RED, pixel(40, 50));
        assertTrue(Color.alpha(pixel(40, 150)) < 10);
    }

    @Test
    public void wandOnAClearedPixelRemovesNothing() throws Exception {
        ImageEraser activity = start(true);
        PaintCanvasView view = activity.eraseView;
        lineMode(activity);
        stroke(view, 20, 300, 150);
        activity.binding.backButton.performClick();
        touch(view, MotionEvent.ACTION_DOWN, 40, 150);
        touch(view, MotionEvent.ACTION_UP, 40, 150);
        idle();
        assertEquals(RED, pixel(40, 150));
        assertEquals(2, view.strokeHistory.size());
    }
}
