/*
 * Runs EraseImage under Robolectric on ImageEraserTest's 160x100 red/blue photo. Each test checks
 * the eraser view's working bitmap after magic-wand taps, erase and restore strokes, pan and
 * pinch, undo and redo, seek bar changes and saving. EraserView keeps its undo and redo lists in
 * static fields that outlive an activity, so they are emptied before every test. The activity is
 * built through a kept controller so one test can later pause, stop and destroy it. start also
 * draws one frame, so each test begins from a drawn canvas.
 */
package com.lanvirel.fightphotoeditor;

import static com.lanvirel.fightphotoeditor.ImageEraserTest.BLUE;
import static com.lanvirel.fightphotoeditor.ImageEraserTest.RED;
import static com.lanvirel.fightphotoeditor.ImageEraserTest.frame;
import static com.lanvirel.fightphotoeditor.ImageEraserTest.photo;
import static com.lanvirel.fightphotoeditor.ImageEraserTest.pinch;
import static com.lanvirel.fightphotoeditor.ImageEraserTest.stroke;
import static com.lanvirel.fightphotoeditor.TestSupport.advance;
import static com.lanvirel.fightphotoeditor.TestSupport.assertExitBox;
import static com.lanvirel.fightphotoeditor.TestSupport.decode;
import static com.lanvirel.fightphotoeditor.TestSupport.idle;
import static com.lanvirel.fightphotoeditor.TestSupport.offline;
import static com.lanvirel.fightphotoeditor.TestSupport.photoDir;
import static com.lanvirel.fightphotoeditor.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.editor.EraserView;

/** EraseImage started for request 3 with image_Uri, as ImageEditor starts it. */
@RunWith(RobolectricTestRunner.class)
public class EraseImageTest {
    /**
     * Kept so that a test can drive the lifecycle to destroy and check what it clears.
     */
    private ActivityController<EraseImage> controller;

    @Before
    public void clearHistory() {
        // Static, so strokes from an earlier test would otherwise change the counts asserted here.
        EraserView.undoPaths.clear();
        EraserView.redoPaths.clear();
    }

    /** Starts the screen on ImageEraserTest's 160x100 red/blue photo and draws the canvas once. */
    private EraseImage start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EraseImage.class)
                .putExtra("image_Uri", photoDir(photo()));
        controller = Robolectric.buildActivity(EraseImage.class, intent).setup();
        idle();
        // Draws the view once before any touch, matching what a shown screen would have drawn.
        frame(controller.get().drawView);
        return controller.get();
    }

    private static int pixel(EraseImage activity, int x, int y) {
        // The working bitmap is 320 wide for the 160-wide photo, so x and y here are in its
        // doubled coordinates.
        return activity.drawView.workBitmap.getPixel(x, y);
    }

    /** Erase brush with a sharp edge (spacing bar at 0), then a stroke clearing row 50. */
    private static void eraseRow50(EraseImage activity) {
        // On this screen undoButton selects the erase brush, and spacing 0 gives it a sharp edge.
        activity.undoButton.performClick();
        EraseImage.spacingBar.setProgress(0);
        stroke(activity.drawView, 20, 300, 150);
    }

    @Test
    public void opensWithAWorkingCopyOfThePhotoInPanMode() throws Exception {
        EraseImage activity = start();
        EraserView view = activity.drawView;
        assertSame(view, EraseImage.drawContainer.getChildAt(0));
        // 320 is twice the photo's 160 width.
        assertEquals(320, view.workBitmap.getWidth());
        assertTrue(view.workBitmap.isMutable());
        // Strokes edit a separate mutable copy; originalBitmap stays as the source for restoring.
        assertNotSame(view.originalBitmap, view.workBitmap);
        assertEquals(RED, pixel(activity, 40, 100));
        assertEquals(1.0F, view.zoomScale, 0);
        // Defaults: blur radius 15, stroke width 30, and a 5 px outline for the brush circle.
        assertEquals(15, view.blurRadius);
        assertEquals(30, view.strokeWidthRaw);
        assertEquals(5.0F, view.circlePaint.getStrokeWidth(), 0);
        // The screen opens in pan mode, which shows as isEraseMode being true.
        assertTrue(EraseImage.isEraseMode);
        // The undo list starts with one entry, the opening state.
        assertEquals(1, EraserView.undoPaths.size());
        assertEquals(RED, frame(view).getPixel(40, 100));
    }

    @Test
    public void magicWandClearsTheTouchedColour() throws Exception {
        EraseImage activity = start();
        // A pan touch first puts the erase brush's blur on the stroke paint.
        touch(activity.drawView, MotionEvent.ACTION_DOWN, 5, 5);
        touch(activity.drawView, MotionEvent.ACTION_UP, 5, 5);
        // colorButton turns on the magic wand, shown by isBlurMode and the brush panel.
        activity.colorButton.performClick();
        assertTrue(EraseImage.isBlurMode);
        assertEquals(View.VISIBLE, EraseImage.brushPanel.getVisibility());
        touch(activity.drawView, MotionEvent.ACTION_DOWN, 40, 200);
        touch(activity.drawView, MotionEvent.ACTION_UP, 40, 200);
        idle();
        // The tap clears all of the red half, both near the tap and far from it at (150, 10),
        // while the blue half stays.
        assertEquals(0, Color.alpha(pixel(activity, 40, 100)));
        assertEquals(0, Color.alpha(pixel(activity, 150, 10)));
        assertEquals(BLUE, pixel(activity, 280, 100));
        // The kept half keeps hard edges, next to the cleared half and at the border.
        assertEquals(BLUE, pixel(activity, 161, 100));
        assertEquals(BLUE, pixel(activity, 319, 199));
        // The wand adds one entry to the undo list.
        assertEquals(2, EraserView.undoPaths.size());
    }

    @Test
    public void eraseBrushClearsAndRestoreBrushPaintsTheOriginalBack() throws Exception {
        EraseImage activity = start();
        eraseRow50(activity);
        // The erase brush enables touch drawing and shows the opacity panel.
        assertTrue(EraseImage.isTouchEnabled);
        assertEquals(View.VISIBLE, EraseImage.opacityPanel.getVisibility());
        // The stroke crosses both halves. Alpha below 10 is accepted rather than exactly 0.
        assertTrue(Color.alpha(pixel(activity, 40, 50)) < 10);
        assertTrue(Color.alpha(pixel(activity, 280, 50)) < 10);
        assertEquals(RED, pixel(activity, 40, 150));

        // filterButton picks the restore brush, flagged by isZoomMode.
        activity.filterButton.performClick();
        assertTrue(EraseImage.isZoomMode);
        // As seekBarsSetSizeOffsetThresholdAndEdge shows, strengthBar sets the offset. At 0 the
        // restore stroke lands under the finger.
        EraseImage.strengthBar.setProgress(0);
        stroke(activity.drawView, 20, 120, 50);
        // The restore stroke covers only the left part, so red comes back at x 40 while x 280
        // stays cleared.
        assertEquals(RED, pixel(activity, 40, 50));
        assertTrue(Color.alpha(pixel(activity, 280, 50)) < 10);
        assertEquals(3, EraserView.undoPaths.size());
    }

    @Test
    public void panAndPinchMoveAndZoomThePhoto() throws Exception {
        EraseImage activity = start();
        EraserView view = activity.drawView;
        // undoButton then redoButton: redoButton switches back to pan, which hides the size panel.
        activity.undoButton.performClick();
        activity.redoButton.performClick();
        assertTrue(EraseImage.isEraseMode);
        assertEquals(View.INVISIBLE, EraseImage.sizeSeekPanel.getVisibility());
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 130, 120);
        touch(view, MotionEvent.ACTION_UP, 130, 120);
        // The drag from (100, 100) to (130, 120) pans by exactly (30, 20).
        assertEquals(30, view.panX, 0.01);
        assertEquals(20, view.panY, 0.01);
        // After the pan, the drawn frame shows the photo shifted, so (35, 25) falls on red.
        assertEquals(RED, frame(view).getPixel(35, 25));
        pinch(view);
        // The pinch helper's spans go from 260 to 380, and the zoom scale is their ratio.
        assertEquals(380 / 260F, view.zoomScale, 0.01);
    }

    @Test
    public void undoAndRedoStepThroughTheStrokesKeepTheFirstStateAndDestroyClearsThem() throws Exception {
        EraseImage activity = start();
        // brushButton is undo here. With only the opening state in the list it changes nothing,
        // and that state is kept.
        activity.brushButton.performClick();
        assertEquals(1, EraserView.undoPaths.size());
        assertEquals(RED, pixel(activity, 40, 50));
        eraseRow50(activity);
        // Undoing the erase stroke brings red back and moves one entry to the redo list.
        activity.brushButton.performClick();
        assertEquals(RED, pixel(activity, 40, 50));
        assertEquals(1, EraserView.redoPaths.size());
        // Redo right after erase-brush touches: it must copy, not clear.
        touch(activity.drawView, MotionEvent.ACTION_MOVE, 5, 5);
        // eraserButton is redo. It must bring back the cleared row and leave the rest red.
        activity.eraserButton.performClick();
        assertTrue(Color.alpha(pixel(activity, 40, 50)) < 10);
        assertEquals(RED, pixel(activity, 40, 150));
        assertEquals(2, EraserView.undoPaths.size());
        // Lets work posted by the redo finish before the activity is destroyed.
        advance(300);
        controller.pause().stop().destroy();
        // Destroying the activity empties the static undo list.
        assertEquals(0, EraserView.undoPaths.size());
    }

    @Test
    public void seekBarsSetSizeOffsetThresholdAndEdge() throws Exception {
        EraseImage activity = start();
        EraserView view = activity.drawView;
        EraseImage.brushSizeBar.setProgress(50);
        EraseImage.strengthBar.setProgress(60);
        EraseImage.hardnessBar.setProgress(35);
        EraseImage.spacingBar.setProgress(10);
        // Brush size progress 50 gives a stroke width of 58.
        assertEquals(58, view.strokeWidthRaw);
        assertEquals(58, view.brushSize);
        assertEquals(60, view.rawOffsetY);
        // Strength progress 60 gives an offset of 60.
        assertEquals(60, view.offsetY);
        // Hardness goes straight into the colour threshold.
        assertEquals(35, view.colorThreshold);
        // Spacing 10 gives a blur radius of 12, down from the default 15.
        assertEquals(12, view.blurRadius);
    }

    @Test
    public void toggleSwitchesTheTopPanelLookAndHintAndDoneHideTheOverlay() throws Exception {
        EraseImage activity = start();
        // backButton toggles isSaved and swaps the top panel's background and the toggle icon
        // between their shown and hidden drawables.
        activity.backButton.performClick();
        assertTrue(activity.isSaved);
        assertEquals(R.drawable.my_painting_top_shape, shadowOf(EraseImage.topPanel.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.toggle_show, shadowOf(activity.backButton.getDrawable()).getCreatedFromResId());
        activity.backButton.performClick();
        assertFalse(activity.isSaved);
        assertEquals(R.drawable.my_painting_top_shape_hide, shadowOf(EraseImage.topPanel.getBackground()).getCreatedFromResId());

        // The panel is shown by hand, so the test can see each button hide it.
        EraseImage.optionsPanel.setVisibility(View.VISIBLE);
        activity.hintButton.performClick();
        assertEquals(View.INVISIBLE, EraseImage.optionsPanel.getVisibility());
        EraseImage.optionsPanel.setVisibility(View.VISIBLE);
        activity.nextButton.performClick();
        assertEquals(View.INVISIBLE, EraseImage.optionsPanel.getVisibility());
        // Offline, the hint button shows a connection toast.
        offline(activity);
        activity.hintButton.performClick();
        assertEquals("Please connect to internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesThePhotoAndReturnsResultThree() throws Exception {
        EraseImage activity = start();
        eraseRow50(activity);
        // clearButton saves: it shows a progress dialog and writes the picture after a delay.
        activity.clearButton.performClick();
        assertTrue(activity.progressDialog.isShowing());
        advance(500);
        assertTrue(activity.isFinishing());
        assertFalse(activity.progressDialog.isShowing());
        // Result code 3 matches request 3, which starts this screen.
        assertEquals(3, shadowOf(activity).getResultCode());
        String dir = shadowOf(activity).getResultIntent().getStringExtra("image_Uri");
        // The picture goes into the IndependenceDay app directory, and that path comes back under
        // image_Uri.
        assertEquals(activity.getDir("IndependenceDay", 0).getAbsolutePath(), dir);
        Bitmap saved = decode(new File(dir, "temp_img.png"));
        // The saved file keeps the erased row transparent and the rest of the red half as it was.
        assertTrue(Color.alpha(saved.getPixel(40, 50)) < 10);
        assertEquals(RED, saved.getPixel(40, 150));
    }

    @Test
    public void saveThatCannotWriteReturnsNoResult() throws Exception {
        EraseImage activity = start();
        // a folder in the way of temp_img.png: the file cannot be opened for writing
        assertTrue(new File(activity.getDir("IndependenceDay", 0), "temp_img.png/x").mkdirs());
        activity.clearButton.performClick();
        advance(500);
        // A failed write leaves the screen open with no result, and the progress dialog is still
        // dismissed.
        assertFalse(activity.isFinishing());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void backShowsTheBoxYesStaysNoLeaves() throws Exception {
        EraseImage activity = start();
        // The overlay and its yes and no buttons go to the shared exit-box check; on this screen
        // yes stays and no leaves.
        assertExitBox(activity, activity.dialogOverlay, activity.yesButton, activity.noButton);
    }
}
