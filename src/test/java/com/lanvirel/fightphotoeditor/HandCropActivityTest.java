/*
 * Robolectric tests for the hand-crop screen: each test opens it through TestSupport.open on a
 * directory made by photoDir, drives CropView with synthetic touches and clicks, and checks the
 * fields, views and toasts that result. The outline lives in CropView.points, which every test
 * reads through the class rather than an instance, so the count seen depends on what the screen
 * cleared or rebuilt before. The crop itself runs behind a progress dialog and only finishes once
 * advance moves the clock forward.
 */
package com.lanvirel.fightphotoeditor;

import static com.lanvirel.fightphotoeditor.TestSupport.advance;
import static com.lanvirel.fightphotoeditor.TestSupport.assertExitBox;
import static com.lanvirel.fightphotoeditor.TestSupport.filled;
import static com.lanvirel.fightphotoeditor.TestSupport.open;
import static com.lanvirel.fightphotoeditor.TestSupport.photoDir;
import static com.lanvirel.fightphotoeditor.TestSupport.shown;
import static com.lanvirel.fightphotoeditor.TestSupport.tint;
import static com.lanvirel.fightphotoeditor.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.editor.CropView;

/** HandCropActivity started by an explicit intent with image_Uri. */
@RunWith(RobolectricTestRunner.class)
public class HandCropActivityTest {

    /** Opens the screen on a blue 200x100 photo. */
    private static HandCropActivity start() throws Exception {
        // Every test that needs a normal photo starts here, so later pixel and size checks assume
        // a solid blue 200x100 image.
        return open(HandCropActivity.class, photoDir(filled(200, 100, Color.BLUE)));
    }

    /** Draws a rectangle outline of 20 points from (40,20) to (240,120), not yet closed. */
    private static void drawOutline(CropView view) {
        // One DOWN plus 5+5+5+4 moves gives 20 points: across the top to x=240, down to y=120,
        // back along the bottom to x=40, then up the left edge to (40,40). That last point is 20
        // px below the start, too far to close the outline.
        touch(view, MotionEvent.ACTION_DOWN, 40, 20);
        for (int i = 1; i < 6; i++) touch(view, MotionEvent.ACTION_MOVE, 40 + i * 40, 20);
        for (int i = 1; i < 6; i++) touch(view, MotionEvent.ACTION_MOVE, 240, 20 + i * 20);
        for (int i = 1; i < 6; i++) touch(view, MotionEvent.ACTION_MOVE, 240 - i * 40, 120);
        for (int i = 1; i < 5; i++) touch(view, MotionEvent.ACTION_MOVE, 40, 120 - i * 20);
    }

    @Test
    public void opensWithPhotoFittedAndCropViewOrFinishesWithoutPhoto() throws Exception {
        // A fresh directory from getDir holds no photo, so the screen must finish at once and
        // build neither the bitmap nor the drawing view.
        HandCropActivity missing = open(HandCropActivity.class,
                RuntimeEnvironment.getApplication().getDir("empty", 0).getAbsolutePath());
        assertTrue(missing.isFinishing());
        assertNull(missing.inputBitmap);
        assertNull(missing.drawView);
        HandCropActivity activity = start();
        RelativeLayout drawLayout = activity.findViewById(R.id.draw_layout);
        float density = activity.getResources().getDisplayMetrics().density;
        // The layout is fitted into the screen minus 40 dp across and 100 dp down. For example, a
        // 400x600 target gives ratio min(2, 6) = 2, so the layout becomes 400x200.
        int targetW = activity.getResources().getDisplayMetrics().widthPixels - (int) (40 * density);
        int targetH = activity.getResources().getDisplayMetrics().heightPixels - (int) (100 * density);
        float ratio = Math.min(targetW / 200f, targetH / 100f);
        assertEquals((int) (200 * ratio), drawLayout.getLayoutParams().width);
        assertEquals((int) (100 * ratio), drawLayout.getLayoutParams().height);
        assertSame(activity.drawView, drawLayout.getChildAt(0));
        // The input bitmap is rescaled to the fitted layout width, not kept at its 200 px source
        // size.
        assertEquals(drawLayout.getLayoutParams().width, activity.inputBitmap.getWidth());
    }

    @Test
    public void drawingAddsPointsClosesNearFirstAndShowsMagnifier() throws Exception {
        HandCropActivity activity = start();
        CropView view = activity.drawView;
        drawOutline(view);
        assertEquals(20, CropView.points.size());
        assertTrue(view.outlineOpen);
        // A frame has been drawn, so the next touch fills the magnifier from the screen.
        view.draw(new Canvas(Bitmap.createBitmap(view.bitmap.getWidth(), view.bitmap.getHeight(), Bitmap.Config.ARGB_8888)));
        touch(view, MotionEvent.ACTION_MOVE, 41, 21);
        ImageView magnifier = activity.findViewById(R.id.hand_crop);
        assertEquals(View.VISIBLE, magnifier.getVisibility());
        // The magnifier shows a square crop whose side is the view's cropWidth.
        Bitmap zoom = shown(magnifier);
        assertEquals(view.cropWidth, zoom.getWidth());
        assertEquals(view.cropWidth, zoom.getHeight());
        // Within 3 px of the first point the outline closes on the first point itself.
        assertFalse(view.outlineOpen);
        Point last = (Point) CropView.points.get(CropView.points.size() - 1);
        assertEquals(new Point(40, 20), last);
        // Together, the closing touch and this later move raise the count by just one, from 20 to
        // 21.
        touch(view, MotionEvent.ACTION_MOVE, 100, 60);
        assertEquals(21, CropView.points.size());
    }

    @Test
    public void magnifierFitsAnImageSmallerThanItsWindow() throws Exception {
        // A 400x40 photo is fitted by width, so its on-screen height ends up smaller than the
        // magnifier window.
        HandCropActivity activity = open(HandCropActivity.class, photoDir(filled(400, 40, Color.BLUE)));
        CropView view = activity.drawView;
        view.draw(new Canvas(Bitmap.createBitmap(view.bitmap.getWidth(), view.bitmap.getHeight(), Bitmap.Config.ARGB_8888)));
        touch(view, MotionEvent.ACTION_DOWN, 100, 10);
        // The magnifier shrinks to the bitmap height instead of reaching outside the image.
        assertEquals(view.bitmap.getHeight(), shown(activity.findViewById(R.id.hand_crop)).getWidth());
    }

    @Test
    public void liftedOutlineClosesAndCropCutsItOutAndShowsTheResult() throws Exception {
        HandCropActivity activity = start();
        CropView view = activity.drawView;
        drawOutline(view);
        // Lifting the finger 20 px from the start still closes the outline, ending it on the first
        // point.
        touch(view, MotionEvent.ACTION_UP, 60, 100);
        assertFalse(view.outlineOpen);
        assertEquals(new Point(40, 20), CropView.points.get(CropView.points.size() - 1));
        activity.findViewById(R.id.btnClose).performClick();
        ProgressDialog dialog = activity.progressDialog;
        assertTrue(dialog.isShowing());
        // One second of scheduler time lets the background crop finish and dismiss its dialog.
        advance(1000);
        assertFalse(dialog.isShowing());
        Bitmap result = activity.resultBitmap;
        // A pixel inside the traced shape keeps the photo's blue, and one near the lower left
        // outside it becomes fully transparent.
        assertEquals(Color.BLUE, result.getPixel(140, 70));
        assertEquals(0, Color.alpha(result.getPixel(5, 95)));
        assertSame(result, shown(activity.findViewById(R.id.imgShape)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.done_cropped).getVisibility());
        // Reset hides the done panel again.
        activity.findViewById(R.id.btnReset).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.done_cropped).getVisibility());
    }

    @Test
    public void cropWithoutOrWithTooFewPointsAsksAgain() throws Exception {
        HandCropActivity activity = start();
        // With no outline drawn at all, the crop asks for one and starts nothing.
        activity.findViewById(R.id.btnClose).performClick();
        assertEquals("Please crop it", ShadowToast.getTextOfLatestToast());
        CropView first = activity.drawView;
        // Two points are too few for a shape.
        touch(first, MotionEvent.ACTION_DOWN, 40, 20);
        touch(first, MotionEvent.ACTION_MOVE, 80, 20);
        activity.findViewById(R.id.btnClose).performClick();
        assertEquals("Please crop it properly", ShadowToast.getTextOfLatestToast());
        // After the second warning the screen swaps in a new CropView, empties the shared point
        // list, opens no dialog, and returns the close button and its label to white.
        assertTrue(activity.drawView != first);
        assertEquals(0, CropView.points.size());
        assertNull(activity.progressDialog);
        assertEquals(Color.WHITE, tint(activity.closeButton));
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.txtClose)).getCurrentTextColor());
    }

    @Test
    public void panelButtonsHintAndBackBox() throws Exception {
        HandCropActivity activity = start();
        View bottom = activity.findViewById(R.id.main_bottom_layout);
        // btnDone opens the bottom panel and tints the confirm button red, and btnCropSave closes
        // it and resets the tint to white.
        activity.findViewById(R.id.btnDone).performClick();
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals(Color.RED, tint(activity.confirmButton));
        activity.findViewById(R.id.btnCropSave).performClick();
        assertEquals(View.INVISIBLE, bottom.getVisibility());
        assertEquals(Color.WHITE, tint(activity.confirmButton));
        activity.findViewById(R.id.btnDone).performClick();
        // btnCropBack, pressed after an outline is drawn, closes the panel and throws the outline
        // away.
        drawOutline(activity.drawView);
        activity.findViewById(R.id.btnCropBack).performClick();
        assertEquals(View.INVISIBLE, bottom.getVisibility());
        assertEquals(0, CropView.points.size());
        activity.findViewById(R.id.btnHelp).performClick();
        assertEquals("Draw on Image ", ShadowToast.getTextOfLatestToast());

        // The exit box starts hidden and is hidden again after assertExitBox has worked its yes
        // and no buttons.
        View box = activity.findViewById(R.id.dialog_layout);
        assertEquals(View.INVISIBLE, box.getVisibility());
        assertExitBox(activity, box, activity.findViewById(R.id.yes_button), activity.findViewById(R.id.no_button));
        assertEquals(View.INVISIBLE, box.getVisibility());
    }
}
