/*
 * Robolectric tests for the eraser screen: each test opens it on a red and blue photo, draws the
 * canvas once, then drives PaintCanvasView with strokes, taps and pinches while switching modes
 * through the binding's buttons and seek bars. Results are read from the static
 * PaintCanvasView.workingBitmap, which holds the photo at twice its size, and from the view's
 * history lists and mode flags. Erase touches act 100 px above the finger unless the offset bar is
 * moved. Done saves the bitmap and returns its directory as the activity result.
 */
package com.lanvirel.fightphotoeditor;

import static com.lanvirel.fightphotoeditor.TestSupport.SECOND_DOWN;
import static com.lanvirel.fightphotoeditor.TestSupport.advance;
import static com.lanvirel.fightphotoeditor.TestSupport.assertExitBox;
import static com.lanvirel.fightphotoeditor.TestSupport.decode;
import static com.lanvirel.fightphotoeditor.TestSupport.fill;
import static com.lanvirel.fightphotoeditor.TestSupport.filled;
import static com.lanvirel.fightphotoeditor.TestSupport.idle;
import static com.lanvirel.fightphotoeditor.TestSupport.offline;
import static com.lanvirel.fightphotoeditor.TestSupport.open;
import static com.lanvirel.fightphotoeditor.TestSupport.photoDir;
import static com.lanvirel.fightphotoeditor.TestSupport.tint;
import static com.lanvirel.fightphotoeditor.TestSupport.touch;
import static com.lanvirel.fightphotoeditor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.editor.PaintCanvasView;

/** ImageEraser opened for request 211 with image_Uri, as Backgrounds and Movie open it. */
@RunWith(RobolectricTestRunner.class)
public class ImageEraserTest {
    /**
     * Distinct colours for the two halves of photo(), checked by exact value after erasing.
     */
    static final int RED = Color.rgb(220, 30, 30);
    static final int BLUE = Color.rgb(30, 30, 220);

    /** Starts the screen on photo() and draws the canvas once, so that it takes touches. */
    static ImageEraser start() throws Exception {
        ImageEraser activity = open(ImageEraser.class, photoDir(photo()));
        frame(activity.eraseView);
        return activity;
    }

    /** A 160x100 photo, left half red and right half blue. */
    static Bitmap photo() {
        // Blue over the whole 160x100 image, then red over the left 80 columns.
        return fill(filled(160, 100, BLUE), RED, 0, 0, 80, 100);
    }

    /** Draws the view the way the screen does and returns the picture. */
    static Bitmap frame(View view) {
        // The picture has the view's own size, so a pixel here is a screen position, not a bitmap
        // position.
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        return screen;
    }

    /** A finger stroke from (x0,y) to (x1,y) in 10 px steps. */
    static void stroke(View view, float x0, float x1, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x0, y);
        // For 20 to 300 this sends moves at 30, 40, ... 290, then lifts at 300.
        for (float x = x0 + 10; x < x1; x += 10) {
            touch(view, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(view, MotionEvent.ACTION_UP, x1, y);
        // idle runs any work posted by the lift before the test reads pixels.
        idle();
    }

    /** Two fingers around (160,100) spreading from span 220 to 380. */
    static void pinch(View view) {
        // The first finger sits at 50 and the second at 270, a span of 220 centred on 160; each
        // move keeps that centre and widens the span.
        touch(view, MotionEvent.ACTION_DOWN, 50, 100);
        touch(view, SECOND_DOWN, 50, 100, 270, 100);
        for (float span : new float[] {260, 320, 380}) {
            touch(view, MotionEvent.ACTION_MOVE, 160 - span / 2, 100, 160 + span / 2, 100);
        }
    }

    /** Erase-line mode with a sharp edge (smoothness bar at 0). */
    private static void lineMode(ImageEraser activity) {
        // Line mode is switched on before the smoothness bar is set, so the bar's value is the one
        // the line brush gets.
        activity.binding.lineModeButton.performClick();
        activity.binding.smoothnessSeekBar.setProgress(0);
    }

    private static int pixel(int x, int y) {
        return PaintCanvasView.workingBitmap.getPixel(x, y);
    }

    @Test
    public void opensWithPhotoOnCanvasSetUp() throws Exception {
        ImageEraser activity = start();
        PaintCanvasView view = activity.eraseView;
        assertSame(view, activity.binding.previewLayout.getChildAt(0));
        // The 160x100 photo is held at 320x200, so red fills x below 160 and blue fills the rest.
        assertEquals(320, PaintCanvasView.workingBitmap.getWidth());
        assertEquals(200, PaintCanvasView.workingBitmap.getHeight());
        assertEquals(RED, pixel(40, 100));
        assertEquals(BLUE, pixel(280, 100));
        assertTrue(PaintCanvasView.workingBitmap.isMutable());
        // The canvas starts at zoom 1 in pan mode, with the base picture as the single history
        // entry.
        assertEquals(1.0F, view.zoom, 0);
        assertTrue(view.panZoomMode);
        assertEquals(1, view.strokeHistory.size());
        // The four bars set the canvas: size 30 (+8), offset 100, threshold 20, smoothness 15 (+2).
        assertEquals(38, view.strokeWidthRaw);
        assertEquals(100, view.rawOffsetY);
        assertEquals(20, view.threshold);
        assertEquals(17, view.smoothness);
        // At zoom 1 with no pan, the drawn view matches the bitmap pixel for pixel.
        assertEquals(RED, frame(view).getPixel(40, 100));
    }

    @Test
    public void magicWandClearsColoursNearTheTouchedOne() throws Exception {
        ImageEraser activity = start();
        PaintCanvasView view = activity.eraseView;
        // A pan touch first puts the erase brush's blur on the stroke paint.
        touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        touch(view, MotionEvent.ACTION_UP, 5, 5);
        activity.binding.magicWandButton.performClick();
        assertTrue(view.magicWandMode);
        assertEquals(View.VISIBLE, activity.binding.magicWandPanel.getVisibility());
        assertEquals(View.INVISIBLE, activity.binding.lineModePanel.getVisibility());
        // The active tool button is tinted with selectedcolor.
        assertEquals(activity.getColor(R.color.selectedcolor), tint(activity.binding.magicWandButton));
        // The cursor sits 100 px (the offset bar) above the finger.
        touch(view, MotionEvent.ACTION_DOWN, 40, 200);
        // The erase options hide while a finger is down and come back after the lift.
        assertEquals(View.INVISIBLE, activity.binding.eraseOptions.getVisibility());
        touch(view, MotionEvent.ACTION_UP, 40, 200);
        idle();
        assertEquals(View.VISIBLE, activity.binding.eraseOptions.getVisibility());
        // The cursor lands on red at (40,100), and red is cleared everywhere, including the far
        // corner at (150,10).
        assertEquals(0, Color.alpha(pixel(40, 100)));
        assertEquals(0, Color.alpha(pixel(150, 10)));
        assertEquals(BLUE, pixel(280, 100));
        // The kept half keeps hard edges, next to the cleared half and at the border.
        assertEquals(BLUE, pixel(161, 100));
        assertEquals(BLUE, pixel(319, 199));
        assertEquals(2, view.strokeHistory.size());
        // A tap on a cleared pixel removes nothing and stores no state.
        touch(view, MotionEvent.ACTION_DOWN, 40, 200);
        touch(view, MotionEvent.ACTION_UP, 40, 200);
        idle();
        assertEquals(BLUE, pixel(280, 100));
        assertEquals(2, view.strokeHistory.size());
    }

    @Test
    public void eraseLineClearsAndRestorePaintsBackAlongTheFinger() throws Exception {
        ImageEraser activity = start();
        PaintCanvasView view = activity.eraseView;
        activity.binding.lineModeButton.performClick();
        assertTrue(view.lineMode);
        assertEquals(View.VISIBLE, activity.binding.lineModePanel.getVisibility());
        // Brush size 12 becomes a width of 20 and smoothness 0 becomes 2, matching the +8 and +2
        // offsets.
        activity.binding.brushSizeSeekBar.setProgress(12);
        activity.binding.smoothnessSeekBar.setProgress(0);
        assertEquals(20, view.strokeWidthRaw);
        assertEquals(2, view.smoothness);
        // With the finger at y=150 and the 100 px offset, the line is drawn along y=50 across both
        // halves.
        stroke(view, 20, 300, 150);
        assertTrue(Color.alpha(pixel(40, 50)) < 10);
        assertTrue(Color.alpha(pixel(280, 50)) < 10);
        // Rows 80 and 150 stay red, so a width-20 brush does not reach 30 px from the line.
        assertEquals(RED, pixel(40, 80));
        assertEquals(RED, pixel(40, 150));
        assertEquals(2, view.strokeHistory.size());

        // Restore mode hides the line panel. With the offset at 0 the finger draws where it
        // touches, so y=50 paints red back between x=20 and 120.
        activity.binding.restoreButton.performClick();
        assertTrue(view.lockedMode);
        assertEquals(View.INVISIBLE, activity.binding.lineModePanel.getVisibility());
        activity.binding.offsetSeekBar.setProgress(0);
        stroke(view, 20, 120, 50);
        assertEquals(RED, pixel(40, 50));
        // (280,50) is past the end of the restore stroke, so it stays cleared.
        assertTrue(Color.alpha(pixel(280, 50)) < 10);
    }

    @Test
    public void panAndPinchMoveAndZoomThePicture() throws Exception {
        ImageEraser activity = start();
        PaintCanvasView view = activity.eraseView;
        // The zoom button leaves line mode for pan and zoom and hides the erase options.
        activity.binding.lineModeButton.performClick();
        activity.binding.zoomButton.performClick();
        assertTrue(view.panZoomMode);
        assertEquals(View.INVISIBLE, activity.binding.eraseOptions.getVisibility());
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 130, 120);
        touch(view, MotionEvent.ACTION_UP, 130, 120);
        // A drag by (30,20) sets the pan to exactly that.
        assertEquals(30, view.panX, 0.01);
        assertEquals(20, view.panY, 0.01);
        Bitmap screen = frame(view);
        // The shifted picture leaves (10,10) empty, and (35,25) now shows the bitmap's (5,5).
        assertEquals(0, Color.alpha(screen.getPixel(10, 10)));
        assertEquals(RED, screen.getPixel(35, 25));
        // Panning changes only the view, not the bitmap.
        assertEquals(RED, pixel(40, 100));

        pinch(view);
        // Zoom is 380/260, measured from the first move's span of 260 and not from the 220 at the
        // second finger's down; the pan stays at 30.
        assertEquals(380 / 260F, view.zoom, 0.01);
        assertEquals(30, view.panX, 0.01);
    }

    @Test
    public void undoAndRedoStepThroughTheStrokesAndKeepTheBase() throws Exception {
        ImageEraser activity = start();
        PaintCanvasView view = activity.eraseView;
        // With only the base entry, undo and redo change nothing.
        activity.binding.undoButton.performClick();
        activity.binding.redoButton.performClick();
        assertEquals(1, view.strokeHistory.size());
        assertEquals(RED, pixel(40, 50));
        lineMode(activity);
        stroke(view, 20, 300, 150);
        // Undo restores the erased line and moves one entry to the redo list.
        activity.binding.undoButton.performClick();
        assertEquals(RED, pixel(40, 50));
        assertEquals(1, view.strokeHistory.size());
        assertEquals(1, view.redoHistory.size());
        // The undo button flashes selectedcolor and returns to tool_reset after 300 ms.
        assertEquals(activity.getColor(R.color.selectedcolor), tint(activity.binding.undoButton));
        advance(300);
        assertEquals(activity.getColor(R.color.tool_reset), tint(activity.binding.undoButton));

        // Redo right after erase-mode touches: it must copy, not clear.
        touch(view, MotionEvent.ACTION_MOVE, 5, 5);
        activity.binding.redoButton.performClick();
        assertTrue(Color.alpha(pixel(40, 50)) < 10);
        assertEquals(RED, pixel(40, 150));
        assertEquals(2, view.strokeHistory.size());
        advance(300);
        assertEquals(activity.getColor(R.color.tool_reset), tint(activity.binding.redoButton));

        // A new stroke after an undo drops what could be redone.
        activity.binding.undoButton.performClick();
        stroke(view, 20, 300, 250);
        assertEquals(0, view.redoHistory.size());
        activity.binding.redoButton.performClick();
        assertEquals(RED, pixel(40, 50));
        assertTrue(Color.alpha(pixel(40, 150)) < 10);
    }

    @Test
    public void doneSavesTheResultAndReturnsItsDirectory() throws Exception {
        ImageEraser activity = start();
        lineMode(activity);
        stroke(activity.eraseView, 20, 300, 150);
        // While saving, the progress dialog shows and the process icon stops taking clicks;
        // waitFor then waits for the screen to finish.
        activity.binding.processIcon.performClick();
        assertTrue(activity.progressDialog.isShowing());
        assertFalse(activity.binding.processIcon.isClickable());
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(activity.progressDialog.isShowing());
        // The result names a directory holding temp_img_erase.png at the full 320 px working
        // width, with the erased line still cleared.
        String dir = shadowOf(activity).getResultIntent().getStringExtra("erase_image");
        Bitmap saved = decode(new File(dir, "temp_img_erase.png"));
        assertEquals(320, saved.getWidth());
        assertTrue(Color.alpha(saved.getPixel(40, 50)) < 10);
        assertEquals(RED, saved.getPixel(40, 150));
    }

    @Test
    public void panelsBackBoxToggleAndAdButtonDoWhatTheirListenersSay() throws Exception {
        ImageEraser activity = start();
        // The background button sets isSaving and swaps the preview between two checkerboard
        // drawables.
        activity.binding.backgroundButton.performClick();
        assertTrue(activity.isSaving);
        assertEquals(R.drawable.checkerboard_bg, shadowOf(activity.binding.previewLayout.getBackground()).getCreatedFromResId());
        activity.binding.backgroundButton.performClick();
        assertEquals(R.drawable.checkerboard_bg1, shadowOf(activity.binding.previewLayout.getBackground()).getCreatedFromResId());

        // Each slot click first hides a visible overlay; with the connection off, slot 31 shows a
        // toast instead.
        activity.overlayLayout.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.eraserSlot31).performClick();
        assertEquals(View.INVISIBLE, activity.overlayLayout.getVisibility());
        offline(activity);
        activity.findViewById(R.id.eraserSlot31).performClick();
        assertEquals("Please connect to internet", ShadowToast.getTextOfLatestToast());
        activity.overlayLayout.setVisibility(View.VISIBLE);
        // Slot 18 still hides the overlay with the connection off.
        activity.findViewById(R.id.eraserSlot18).performClick();
        assertEquals(View.INVISIBLE, activity.overlayLayout.getVisibility());

        // The exit box closes hidden, and the screen reports RESULT_CANCELED.
        assertExitBox(activity, activity.binding.exitLayout, activity.binding.exitCancelButton, activity.binding.exitConfirmButton);
        assertEquals(View.INVISIBLE, activity.binding.exitLayout.getVisibility());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
