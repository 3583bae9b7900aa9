/*
 * Robolectric tests open the photo editor the way ChooseActivity does: the photo is written as
 * temp_img.png into a directory whose path goes in the image_Uri extra, and other extras are
 * optional. Each test starts from a reset, because the editor keeps canvasImage and canvasLayout
 * in static fields that outlive an activity. Helpers build a 60x40 photo whose grey level of 100
 * makes each filter result one easy number. They also read back the bitmap shown on canvasImage
 * and add a sticker through the panel's grid. Tests then click, send touches and advance the
 * scheduler, checking visibility, pixels, the saved file and the next intent.
 */
package com.lanvirel.fightphotoeditor;

import static com.lanvirel.fightphotoeditor.TestSupport.advance;
import static com.lanvirel.fightphotoeditor.TestSupport.assertExitBox;
import static com.lanvirel.fightphotoeditor.TestSupport.clearStatics;
import static com.lanvirel.fightphotoeditor.TestSupport.consent;
import static com.lanvirel.fightphotoeditor.TestSupport.decode;
import static com.lanvirel.fightphotoeditor.TestSupport.fill;
import static com.lanvirel.fightphotoeditor.TestSupport.filled;
import static com.lanvirel.fightphotoeditor.TestSupport.follow;
import static com.lanvirel.fightphotoeditor.TestSupport.idle;
import static com.lanvirel.fightphotoeditor.TestSupport.offline;
import static com.lanvirel.fightphotoeditor.TestSupport.photoDir;
import static com.lanvirel.fightphotoeditor.TestSupport.shown;
import static com.lanvirel.fightphotoeditor.TestSupport.start;
import static com.lanvirel.fightphotoeditor.TestSupport.touch;
import static com.lanvirel.fightphotoeditor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.editor.EffectThumbAdapter;
import app.editor.MainApplication;
import app.editor.StickerView;

/** EditingImage opened as ChooseActivity opens it: photo, filters, stickers, unlock, save, exit. */
@RunWith(RobolectricTestRunner.class)
public class EditingImageTest {

    @Before
    public void setUp() {
        // Runs before every test so static views and flags left by an earlier activity are not
        // read by this one.
        clearStatics();
    }

    /** A 60x40 photo: grey (100,100,100) with a blue left quarter. */
    static Bitmap photo() {
        // The blue rectangle spans x 0 to 15 of 60 at full height, so pixel (2,2) is blue and any
        // pixel near the right edge is grey, with 100 in every channel.
        return fill(filled(60, 40, Color.rgb(100, 100, 100)), Color.BLUE, 0, 0, 15, 40);
    }

    /** Writes temp_img.png where ChooseActivity does and opens the editor with image_Uri and the extras. */
    static EditingImage open(Intent extras, Bitmap photo) throws Exception {
        // Copying the caller's intent keeps its extras and flags, and setClass then points it at
        // EditingImage.
        Intent intent = new Intent(extras).setClass(RuntimeEnvironment.getApplication(), EditingImage.class);
        // photoDir returns the directory path, not a file path; the editor looks for temp_img.png
        // inside it.
        return start(EditingImage.class, intent.putExtra("image_Uri", photoDir(photo)));
    }

    /**
     * Same as above with the default two-tone photo.
     */
    static EditingImage open(Intent extras) throws Exception {
        return open(extras, photo());
    }

    static Bitmap shownPhoto() {
        // The bitmap that canvasImage displays, after the editor has scaled and filtered it.
        return shown(EditingImage.canvasImage);
    }

    static int grey(Bitmap bitmap, int x, int y) {
        // The photo is grey with equal channels, so green alone gives the grey level; in a
        // red-only result green reads 0.
        return Color.green(bitmap.getPixel(x, y));
    }

    /** Opens the sticker panel and taps the first cell of the grid; returns the new sticker. */
    static StickerView addSticker(EditingImage editor) {
        editor.findViewById(R.id.stickerButton).performClick();
        // idle lets the RecyclerView lay out its cells; without it getChildAt(0) finds no cell to
        // tap.
        idle();
        editor.effectsList.getChildAt(0).findViewById(R.id.imgfilter).performClick();
        idle();
        // The tap sets currentSticker, so the value read here is the sticker just added.
        return editor.currentSticker;
    }

    /** Draws the sticker once, which places its corner controls. */
    static void draw(View view) {
        // Math.max(1, ...) stops createBitmap from failing on a view that has not been laid out
        // and so has zero size.
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void opensWithThePhotoScaledToTheScreen() throws Exception {
        EditingImage editor = open(new Intent());
        Bitmap shown = shownPhoto();
        int width = editor.getResources().getDisplayMetrics().widthPixels;
        // The photo is stretched to the screen width and keeps its 3:2 ratio: a 320 px wide screen
        // gives 320 * 40 / 60 = 213. The tolerance of 1 allows for rounding.
        assertEquals(width, shown.getWidth());
        assertEquals(width * 40 / 60, shown.getHeight(), 1);
        assertEquals(shown.getWidth(), EditingImage.canvasLayout.getLayoutParams().width);
        // (2,2) lies in the blue quarter and the pixel two in from the right edge lies in the grey
        // area, so both survive the scaling.
        assertEquals(Color.BLUE, shown.getPixel(2, 2));
        assertEquals(Color.rgb(100, 100, 100), shown.getPixel(shown.getWidth() - 2, 2));
        assertEquals(View.INVISIBLE, editor.hiddenPanel.getVisibility());
        assertEquals(32, editor.fontLabels.length);
        // Without temp_img.png in the directory the screen ends in onCreate, which on a device
        // goes straight on to onDestroy.
        String empty = RuntimeEnvironment.getApplication().getDir("empty", 0).getAbsolutePath();
        Intent none = new Intent(RuntimeEnvironment.getApplication(), EditingImage.class).putExtra("image_Uri", empty);
        // Only create() runs, so isFinishing shows that onCreate itself ended the screen.
        assertTrue(Robolectric.buildActivity(EditingImage.class, none).create().get().isFinishing());
    }

    @Test
    public void extrasColorNumberAndStickerCameFillTheCanvas() throws Exception {
        EditingImage editor = open(new Intent().putExtra("colorNumber", Color.GREEN));
        // A colour extra replaces the photo: the canvas has no drawable, only a plain background,
        // and it is as wide as the screen.
        assertNull(EditingImage.canvasImage.getDrawable());
        assertEquals(Color.GREEN, ((ColorDrawable) EditingImage.canvasImage.getBackground()).getColor());
        assertEquals(editor.getResources().getDisplayMetrics().widthPixels, EditingImage.canvasLayout.getLayoutParams().width);

        EditingImage sticker = open(new Intent().putExtra("StickerCame", "alien_1"));
        // The sticker art arrives later than onCreate, so the test polls until canvasImage has a
        // drawable.
        waitFor(() -> EditingImage.canvasImage.getDrawable() != null);
        // With a sticker as the picture, the canvas takes the art's own width, not the screen
        // width.
        assertEquals(sticker.sourceBitmap.getWidth(), EditingImage.canvasLayout.getLayoutParams().width);
    }

    @Test
    public void filterStripAppliesOneFilterAtATimeToTheOriginal() throws Exception {
        EditingImage editor = open(new Intent());
        View toggle = editor.findViewById(R.id.editToggleButton);
        toggle.performClick();
        assertEquals(View.VISIBLE, editor.editPanel.getVisibility());
        // Two in from the right edge is grey in every filtered result below.
        int x = shownPhoto().getWidth() - 2;
        // Tone curve (100 -> 159) tapped before "original": it works on the photo as loaded.
        editor.findViewById(R.id.filter8).performClick();
        // The tolerance of 2 covers rounding in the tone curve.
        assertEquals(159, grey(shownPhoto(), x, 2), 2);
        assertEquals(Color.BLUE, shownPhoto().getPixel(2, 2));
        // Contrast 2.3 works on the original, not on the curved photo: 128 + (100 - 128) * 2.3.
        editor.findViewById(R.id.filter1).performClick();
        // 128 + (100 - 128) * 2.3 = 63.6, which rounds to 64. Had the contrast been applied on top
        // of the curved 159 it would give about 199, so this checks that filters do not stack.
        assertEquals(64, grey(shownPhoto(), x, 2), 1);
        // A red overlay (0.8, 0, 0) lifts red over green.
        editor.findViewById(R.id.filter9).performClick();
        int pixel = shownPhoto().getPixel(x, 2);
        assertTrue(Color.red(pixel) > Color.green(pixel) + 40);
        // Mode 1 keeps the red channel only.
        editor.findViewById(R.id.filter15).performClick();
        // With grey 100 in every channel, the red-only mode leaves exactly (100, 0, 0).
        assertEquals(Color.rgb(100, 0, 0), shownPhoto().getPixel(x, 2));
        editor.findViewById(R.id.filterOriginal).performClick();
        // The original gives back the loaded value exactly, with no tolerance.
        assertEquals(100, grey(shownPhoto(), x, 2));
        toggle.performClick();
        assertEquals(View.INVISIBLE, editor.editPanel.getVisibility());
    }

    @Test
    public void stickerPanelShowsTheCategoryGridAndAddsTheTappedSticker() throws Exception {
        EditingImage editor = open(new Intent());
        // Before any category is picked, the grid holds the blood stickers.
        assertEquals("blood", ((EffectThumbAdapter) editor.effectsList.getAdapter()).resourcePrefix);
        editor.findViewById(R.id.stickerButton).performClick();
        idle();
        assertEquals(View.VISIBLE, editor.effectsPanel.getVisibility());
        editor.findViewById(R.id.alien).performClick();
        idle();
        EffectThumbAdapter adapter = (EffectThumbAdapter) editor.effectsList.getAdapter();
        assertEquals("alien", adapter.resourcePrefix);
        // A GONE lock panel together with 20 items means the alien category is open and fully
        // listed.
        assertEquals(20, adapter.getItemCount());
        assertEquals(View.GONE, editor.lockPanel.getVisibility());
        assertTrue(editor.effectsList.getChildCount() > 0);
        editor.effectsList.getChildAt(0).findViewById(R.id.imgfilter).performClick();
        idle();
        StickerView sticker = editor.currentSticker;
        // The new sticker is placed on the same static layout that holds the photo, in edit mode
        // and tracked in the editor's list.
        assertSame(EditingImage.canvasLayout, sticker.getParent());
        assertTrue(sticker.inEdit);
        assertTrue(editor.stickers.contains(sticker));
        Bitmap art = BitmapFactory.decodeResource(editor.getResources(), R.drawable.alien_1);
        // The sticker's bitmap keeps the decoded art's width, so any sizing is left to its matrix.
        assertEquals(art.getWidth(), sticker.bitmap.getWidth());
        assertEquals(View.INVISIBLE, editor.effectsPanel.getVisibility());
    }

    @Test
    public void stickerHandlesDragFlipRotateAndDelete() throws Exception {
        EditingImage editor = open(new Intent());
        StickerView sticker = addSticker(editor);
        // Drawing once places the corner rectangles that the touches below aim at.
        draw(sticker);
        float[] before = new float[9];
        sticker.matrix.getValues(before);
        // Drag from the middle of the art.
        float cx = (sticker.deleteRect.centerX() + sticker.flipRect.centerX()) / 2f;
        float cy = (sticker.deleteRect.centerY() + sticker.flipRect.centerY()) / 2f;
        touch(sticker, MotionEvent.ACTION_DOWN, cx, cy);
        touch(sticker, MotionEvent.ACTION_MOVE, cx + 12, cy + 6);
        touch(sticker, MotionEvent.ACTION_UP, cx + 12, cy + 6);
        float[] after = new float[9];
        sticker.matrix.getValues(after);
        // A move of (12, 6) shifts the matrix translation by the same amounts; 0.5 allows for
        // float error.
        assertEquals(before[Matrix.MTRANS_X] + 12, after[Matrix.MTRANS_X], 0.5f);
        assertEquals(before[Matrix.MTRANS_Y] + 6, after[Matrix.MTRANS_Y], 0.5f);
        // Drawing again moves the corner rectangles to the new position before they are read.
        draw(sticker);
        // The layer control sits on the top-left corner and moves with the art.
        assertEquals(after[Matrix.MTRANS_X], sticker.layerRect.centerX(), 1f);
        assertEquals(after[Matrix.MTRANS_Y], sticker.layerRect.centerY(), 1f);
        // Flip mirrors the art and swaps the flag.
        Bitmap unflipped = sticker.bitmap;
        touch(sticker, MotionEvent.ACTION_DOWN, sticker.flipRect.centerX(), sticker.flipRect.centerY());
        // One tap on flip leaves the flag false and swaps in a new, mirrored bitmap object.
        assertFalse(sticker.flipped);
        assertNotSame(unflipped, sticker.bitmap);
        // Rotate/scale handle: moving away from the centre grows the art.
        float scaleBefore = sticker.matrix.mapRadius(1f);
        touch(sticker, MotionEvent.ACTION_DOWN, sticker.rotateRect.centerX(), sticker.rotateRect.centerY());
        touch(sticker, MotionEvent.ACTION_MOVE, sticker.rotateRect.centerX() + 8, sticker.rotateRect.centerY() + 8);
        assertTrue(sticker.matrix.mapRadius(1f) > scaleBefore);
        // The UP ends the rotate gesture before the next drawing.
        touch(sticker, MotionEvent.ACTION_UP, 0, 0);
        // The handles are placed again for the scaled art so the delete touch finds them.
        draw(sticker);
        // Delete needs the sticker in edit mode.
        sticker.setInEdit(false);
        // Outside edit mode a tap on the delete control leaves the sticker on the canvas.
        touch(sticker, MotionEvent.ACTION_DOWN, sticker.deleteRect.centerX(), sticker.deleteRect.centerY());
        assertSame(EditingImage.canvasLayout, sticker.getParent());
        sticker.setInEdit(true);
        touch(sticker, MotionEvent.ACTION_DOWN, sticker.deleteRect.centerX(), sticker.deleteRect.centerY());
        // In edit mode the same tap both detaches the view and removes it from the editor's list.
        assertNull(sticker.getParent());
        assertFalse(editor.stickers.contains(sticker));
    }

    @Test
    public void lockedCategoryNeedsTheRewardOnceAndANetwork() throws Exception {
        // Ad consent is set up before the editor opens.
        consent();
        EditingImage editor = open(new Intent());
        editor.findViewById(R.id.stickerButton).performClick();
        editor.findViewById(R.id.bruises).performClick();
        // bruises is a locked category, so choosing it shows the lock panel instead of an open
        // grid.
        assertEquals(View.VISIBLE, editor.lockPanel.getVisibility());
        View lock = editor.findViewById(R.id.lockButton);
        RewardedInterstitialAd.loadNextForTest();
        // With no rewarded ad held, the first tap can only show the toast.
        MainApplication.rewardedAd = null;
        lock.performClick();
        assertEquals("There is no Ad Try later", ShadowToast.getTextOfLatestToast());
        // loadNextForTest was armed before the tap, so the ad the tap asked for arrives once the
        // looper idles.
        idle();
        // The click asked for a new rewarded ad; shown, its reward unlocks bruises for good.
        assertNotNull(MainApplication.rewardedAd);
        lock.performClick();
        idle();
        assertEquals(View.GONE, editor.lockPanel.getVisibility());
        // The unlock is stored in the Button_Points preferences under sticker_bruises, so it
        // outlasts this screen.
        assertTrue(editor.getSharedPreferences("Button_Points", 0).getBoolean("sticker_bruises", false));
        editor.findViewById(R.id.fire).performClick();
        editor.findViewById(R.id.bruises).performClick();
        // Leaving for fire and coming back keeps bruises open, because the stored flag is read
        // again.
        assertEquals(View.GONE, editor.lockPanel.getVisibility());
        editor.findViewById(R.id.knife).performClick();
        // Unlocking one category does not open another: knife still shows the lock.
        assertEquals(View.VISIBLE, editor.lockPanel.getVisibility());
        offline(editor);
        // With the network off, the tap stops at the connectivity toast and the panel stays up.
        lock.performClick();
        assertEquals("Please Connect Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, editor.lockPanel.getVisibility());
    }

    @Test
    public void saveDrawsTheCanvasAndOpensShare() throws Exception {
        EditingImage editor = open(new Intent());
        // The tone curve is applied first so the saved file can be checked for 159 instead of 100.
        editor.findViewById(R.id.filter8).performClick();
        StickerView sticker = addSticker(editor);
        draw(sticker);
        View save = editor.findViewById(R.id.processButton);
        save.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Save disables its own button while the progress dialog is up, so a second tap does
        // nothing.
        assertFalse(save.isClickable());
        // Saving takes the sticker out of edit mode, so its corner controls are not drawn into the
        // file.
        assertFalse(sticker.inEdit);
        // The save finishes inside a 3000 ms delay; advancing the clock runs it and closes the
        // dialog.
        advance(3000);
        assertFalse(dialog.isShowing());
        File dir = editor.getDir("BirdPhotoEditor", Context.MODE_PRIVATE);
        Intent next = follow(editor, ShareImage22.class);
        // The share screen gets the directory path, not the file, the same way the editor is given
        // its photo.
        assertEquals(dir.getAbsolutePath(), next.getStringExtra("imageToShare-uri"));
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Bitmap saved = decode(new File(dir, "temp_img.png"));
        Bitmap shown = shownPhoto();
        assertEquals(shown.getWidth(), saved.getWidth());
        // The bottom-right pixel is grey photo, so it should carry the curve's 159.
        assertEquals(159, grey(saved, shown.getWidth() - 2, shown.getHeight() - 2), 2);
        Bitmap withoutSticker = Bitmap.createBitmap(saved.getWidth(), saved.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(withoutSticker);
        canvas.drawColor(Color.WHITE);
        // This bitmap holds only a white background and the photo, so a difference from the saved
        // file shows the sticker was drawn in.
        EditingImage.canvasImage.draw(canvas);
        assertFalse(saved.sameAs(withoutSticker));
    }

    @Test
    public void backShowsTheExitPanelWhoseButtonsStayOrLeave() throws Exception {
        EditingImage editor = open(new Intent());
        // The font panel is opened first, so the back press has a style panel to close.
        editor.findViewById(R.id.fontButton).performClick();
        editor.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(View.INVISIBLE, editor.styleContainer.getVisibility());
        assertEquals(View.INVISIBLE, editor.hiddenPanel.getVisibility());
        // assertExitBox checks the exit panel that back brings up and its send and back buttons.
        assertExitBox(editor, editor.hiddenPanel, editor.findViewById(R.id.sendButton),
                editor.findViewById(R.id.backButton));
    }
}
