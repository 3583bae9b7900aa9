/*
 * Runs EffectsActivity under Robolectric on a 40x40 photo of one colour, then clicks its buttons
 * or feeds it touch events and reads the activity's fields and views to check the result. The
 * tests cover photo effects, bitmap and text stickers, text styling, pinch and drag on the photo,
 * category unlocking by rewarded ad, saving and the exit box. The sticker container and the
 * sticker the tools act on are static on EffectsActivity, so setUp clears them before every test.
 * This keeps one test's stickers out of the next. Every helper that clicks or adds a sticker then
 * advances the clock, so assertions see work the click posted.
 */
package com.lanvirel.fightphotoeditor;

import static com.lanvirel.fightphotoeditor.TestSupport.SECOND_DOWN;
import static com.lanvirel.fightphotoeditor.TestSupport.SECOND_UP;
import static com.lanvirel.fightphotoeditor.TestSupport.advance;
import static com.lanvirel.fightphotoeditor.TestSupport.armRewardedAd;
import static com.lanvirel.fightphotoeditor.TestSupport.assertExitBox;
import static com.lanvirel.fightphotoeditor.TestSupport.assertReadable;
import static com.lanvirel.fightphotoeditor.TestSupport.clearStatics;
import static com.lanvirel.fightphotoeditor.TestSupport.decode;
import static com.lanvirel.fightphotoeditor.TestSupport.filled;
import static com.lanvirel.fightphotoeditor.TestSupport.follow;
import static com.lanvirel.fightphotoeditor.TestSupport.offline;
import static com.lanvirel.fightphotoeditor.TestSupport.photoDir;
import static com.lanvirel.fightphotoeditor.TestSupport.touch;
import static com.lanvirel.fightphotoeditor.TestSupport.touchAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ads.AdFlags;
import app.editor.EffectsAdCallback;
import app.editor.EffectsAdClickListener;
import app.editor.MainApplication;
import app.editor.StickerView;
import app.editor.ZoomScaleListener;
import app.stickers.TextStickerView;

/** EffectsActivity started by an explicit intent with imageToShare-uri. */
@RunWith(RobolectricTestRunner.class)
public class EffectsActivityTest {
    /**
     * The photo's single colour. A pixel still equal to it was left alone by effects and stickers;
     * any other value there means something was drawn.
     */
    private static final int PHOTO = 0xFF4080C0;
    /**
     * Colour filter a highlighted button is expected to carry; tests compare it with a view's
     * filter through assertEquals.
     */
    private static final PorterDuffColorFilter SELECTED = new PorterDuffColorFilter(0xFFFFC107, PorterDuff.Mode.SRC_ATOP);
    /**
     * Filter of a tool button that is not selected, checked after its panel is closed again.
     */
    private static final PorterDuffColorFilter NORMAL = new PorterDuffColorFilter(0xFFBDBDBD, PorterDuff.Mode.SRC_ATOP);

    @Before
    public void setUp() {
        // textEditor is static, so without this a sticker from an earlier test would still be the
        // one the text tools style.
        EffectsActivity.textEditor = null;
        clearStatics();
    }

    /** Opens the screen on a 40x40 photo of one colour written as temp_img.png. */
    private static EffectsActivity start() throws Exception {
        // The extra holds a directory path, and photoDir returns that path for the bitmap it
        // writes. opensWithPhotoFittedAndCharactersGrid shows that the activity finishes when the
        // directory has no temp_img.png.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EffectsActivity.class)
                .putExtra("imageToShare-uri", photoDir(filled(40, 40, PHOTO)));
        EffectsActivity activity = TestSupport.start(EffectsActivity.class, intent);
        // Lets the layout pass that sizes photoView and imageContainer run before tests read their
        // sizes.
        idle();
        return activity;
    }

    /** Runs what is due, including the next layout frame. */
    private static void idle() {
        advance(20);
    }

    private static void click(EffectsActivity activity, int id) {
        // performClick runs the listener at once; the idle after it runs anything the listener
        // posted.
        activity.findViewById(id).performClick();
        idle();
    }

    private static Bitmap shown(EffectsActivity activity) {
        return TestSupport.shown(activity.photoView);
    }

    /** Adds a text sticker with the Text option button and returns it. */
    private static TextStickerView addText(EffectsActivity activity) {
        // optionButton3 toggles the text tools. If they are already open, a press only closes them
        // and adds nothing, so two addText calls in a row add two stickers only when something
        // closes the tools in between.
        activity.optionButton3.performClick();
        idle();
        // A newly added sticker becomes the static textEditor, which is why the helper can read it
        // back from there.
        return EffectsActivity.textEditor;
    }

    private static int stickersOf(EffectsActivity activity, Class<?> type) {
        int n = 0;
        // The container holds both bitmap and text stickers, so the count filters by class instead
        // of using getChildCount.
        for (int i = 0; i < EffectsActivity.imageContainer.getChildCount(); i++) {
            if (type.isInstance(EffectsActivity.imageContainer.getChildAt(i))) n++;
        }
        return n;
    }

    @Test
    public void opensWithPhotoFittedAndCharactersGrid() throws Exception {
        EffectsActivity activity = start();
        // 40x40 fitted into the screen width by (height - 95 dp): the width bounds it.
        int side = activity.getResources().getDisplayMetrics().widthPixels;
        // The photo is square, so width and height both come out equal to the screen width.
        assertEquals(side, activity.photoView.getLayoutParams().width);
        assertEquals(side, activity.photoView.getLayoutParams().height);
        assertEquals(side, EffectsActivity.imageContainer.getLayoutParams().width);
        assertEquals(side, shown(activity).getHeight());
        // Upscaling a single-colour bitmap leaves the colour unchanged, so the centre pixel still
        // matches PHOTO exactly.
        assertEquals(PHOTO, shown(activity).getPixel(side / 2, side / 2));
        assertEquals(View.INVISIBLE, activity.exitPanel.getVisibility());
        RecyclerView grid = activity.findViewById(R.id.stickerGridView);
        // Characters is the category selected on open, and its grid lists 90 cells.
        assertEquals(90, grid.getAdapter().getItemCount());
        assertEquals("characters", activity.categoryName);
        // Without temp_img.png in the directory the screen ends.
        Intent none = new Intent(RuntimeEnvironment.getApplication(), EffectsActivity.class)
                .putExtra("imageToShare-uri", RuntimeEnvironment.getApplication().getDir("empty", 0).getAbsolutePath());
        // getDir creates an empty directory, so the activity has no temp_img.png to load and is
        // already finishing when start returns.
        assertTrue(TestSupport.start(EffectsActivity.class, none).isFinishing());
    }

    @Test
    public void effectButtonAppliesItsFilterAndOriginalRestores() throws Exception {
        EffectsActivity activity = start();
        // optionButton1 toggles the effects strip, formatScroll. The end of this test presses it
        // again and finds the strip hidden.
        click(activity, R.id.optionButton1);
        assertEquals(View.VISIBLE, activity.formatScroll.getVisibility());
        // effect4 is a colour overlay (0, 0, 1): the photo changes, the original bitmap stays.
        click(activity, R.id.effect4);
        int centre = shown(activity).getWidth() / 2;
        // Each effect is drawn into a new bitmap. The displayed centre pixel changes while
        // originalBitmap keeps PHOTO, which later effects start from.
        assertNotEquals(PHOTO, shown(activity).getPixel(centre, centre));
        assertEquals(PHOTO, activity.originalBitmap.getPixel(centre, centre));
        assertSame(activity.findViewById(R.id.effect4), activity.effectButton);
        // Walks every id from effect1 to effect19 in numeric order. Each one must alter the centre
        // pixel and become the activity's selected effectButton.
        for (int id = R.id.effect1; id <= R.id.effect19; id++) {
            click(activity, id);
            assertNotEquals(PHOTO, shown(activity).getPixel(centre, centre));
            assertSame(activity.findViewById(id), activity.effectButton);
        }
        // Effects do not stack: effect1 (contrast) starts again from the original.
        click(activity, R.id.effect1);
        // Stores the contrast result, so the same effect applied again after effect4 can be
        // compared with it.
        Bitmap contrast = shown(activity);
        click(activity, R.id.effect4);
        click(activity, R.id.effect1);
        assertEquals(contrast.getPixel(centre, centre), shown(activity).getPixel(centre, centre));
        // Original puts the centre pixel back to PHOTO, which shows the untouched bitmap is shown
        // again.
        click(activity, R.id.effectOriginal);
        assertEquals(PHOTO, shown(activity).getPixel(centre, centre));
        assertSame(activity.findViewById(R.id.effectOriginal), activity.effectButton);
        click(activity, R.id.optionButton1);
        assertEquals(View.INVISIBLE, activity.formatScroll.getVisibility());
    }

    @Test
    public void stickerOverlayCategoryAndCellAddABitmapSticker() throws Exception {
        EffectsActivity activity = start();
        // stickerButton opens the category overlay, overlayLayout.
        click(activity, R.id.stickerButton);
        assertEquals(View.VISIBLE, activity.overlayLayout.getVisibility());
        click(activity, R.id.fire);
        RecyclerView grid = activity.findViewById(R.id.stickerGridView);
        // Fire holds 37 cells and is not locked, so the purchase panel stays gone.
        assertEquals(37, grid.getAdapter().getItemCount());
        // 4.5 is the WCAG AA minimum contrast ratio for normal text, used here as the threshold
        // for the category buttons.
        assertReadable(activity.findViewById(R.id.fire), 4.5);
        assertReadable(activity.findViewById(R.id.characters), 4.5);
        assertEquals(View.GONE, activity.purchasePanel.getVisibility());
        // The vehicle button selects the category named "emergency". That name is also the prefix
        // of the drawables in the grid.
        click(activity, R.id.vehicle);
        assertEquals("emergency", activity.categoryName);
        assertEquals(28, grid.getAdapter().getItemCount());
        // RecyclerView binds view holders only during layout, so the grid is measured and laid out
        // by hand at 480x800. Without this, findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        // Adapter position 1 is the second cell, and it should yield the drawable emergency_2, so
        // drawable numbers start at 1.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgfilter).performClick();
        idle();
        assertEquals(1, stickersOf(activity, StickerView.class));
        StickerView sticker = activity.textDrawer;
        // The new sticker is recorded first in effectHistory and becomes textDrawer, the
        // activity's current bitmap sticker.
        assertSame(sticker, activity.effectHistory.get(0));
        assertTrue(sticker.inEdit);
        Bitmap expected = BitmapFactory.decodeResource(activity.getResources(),
                activity.getResources().getIdentifier("emergency_2", "drawable", activity.getPackageName()));
        // sameAs compares size, config and pixels, so the sticker must carry exactly the decoded
        // drawable.
        assertTrue(expected.sameAs(sticker.bitmap));
        // Picking a cell also closes the overlay.
        assertEquals(View.INVISIBLE, activity.overlayLayout.getVisibility());
    }

    @Test
    public void lockedCategoryShowsPanelAndRewardedAdUnlocksItButNotOffline() throws Exception {
        EffectsActivity activity = start();
        click(activity, R.id.stickerButton);
        // Ghost is locked, so the purchase panel shows, yet its grid still lists 36 cells.
        click(activity, R.id.ghost);
        assertEquals(View.VISIBLE, activity.purchasePanel.getVisibility());
        assertEquals(36, ((RecyclerView) activity.findViewById(R.id.stickerGridView)).getAdapter().getItemCount());
        // No rewarded ad is loaded yet, so the lock button only shows a toast.
        click(activity, R.id.lockButton);
        assertEquals("There is no Ad Try later", ShadowToast.getTextOfLatestToast());
        // A rewarded ad that the test lets the stand-in deliver unlocks the category for good.
        armRewardedAd();
        click(activity, R.id.lockButton);
        // The unlock is stored in the Button_Points preferences under "sticker_ghost", which is
        // why it lasts past this screen.
        assertTrue(activity.getSharedPreferences("Button_Points", Context.MODE_PRIVATE).getBoolean("sticker_ghost", false));
        assertEquals(View.GONE, activity.purchasePanel.getVisibility());
        // A rewarded ad is used once: after it is shown, the shared field is null.
        assertNull(MainApplication.rewardedAd);
        click(activity, R.id.ghost);
        assertEquals(View.GONE, activity.purchasePanel.getVisibility());
        // Unlocking is per category, so smoke still shows the purchase panel.
        click(activity, R.id.smoke);
        assertEquals(View.VISIBLE, activity.purchasePanel.getVisibility());
        // Offline, the lock button shows a connection toast and leaves the panel as it is.
        offline(activity);
        click(activity, R.id.lockButton);
        assertEquals("Please Connect Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.purchasePanel.getVisibility());
    }

    @Test
    public void interstitialThatFailsToShowClearsTheBusyFlag() throws Exception {
        EffectsActivity activity = start();
        // Marks a full-screen ad as in progress. The callback built for the ghost listener must
        // clear this flag when the ad cannot be shown, or later ad requests would see it still
        // set.
        AdFlags.adInProgress = true;
        new EffectsAdCallback(new EffectsAdClickListener(activity, "ghost"), 1).onAdFailedToShowFullScreenContent();
        assertFalse(AdFlags.adInProgress);
        // This toast has a trailing space, unlike the one from the lock button. The exact string
        // tells the two code paths apart.
        assertEquals("There is no Ad Try later ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textButtonAddsStickerThatDoubleTapOpensForEditing() throws Exception {
        EffectsActivity activity = start();
        TextStickerView sticker = addText(activity);
        assertEquals(1, stickersOf(activity, TextStickerView.class));
        // A new text sticker starts with the placeholder text, size 24 and black text, with the
        // tool panel open.
        assertEquals("Double tap to Edit", sticker.getText());
        assertEquals(24f, sticker.getTextSize(), 0f);
        assertEquals(Color.BLACK, sticker.label.getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.toolPanel.getVisibility());
        // Text stickers are also tracked in stickerLayers, separate from imageContainer's
        // children.
        assertSame(sticker, activity.stickerLayers.get(0));
        // Two downs within 200 ms: the dialog opens on the sticker with an empty field.
        touch(sticker, MotionEvent.ACTION_DOWN, 100, 100);
        // One down only starts the double-tap timing; the dialog stays closed.
        assertFalse(activity.commentDialog.isShowing());
        touch(sticker, MotionEvent.ACTION_DOWN, 100, 100);
        idle();
        assertTrue(activity.commentDialog.isShowing());
        assertSame(sticker, activity.commentDialog.stickerTextView);
        assertEquals("", activity.commentDialog.textInput.getText().toString());
        // Leading and trailing spaces are trimmed on save.
        activity.commentDialog.textInput.setText("  Round one ");
        activity.commentDialog.saveButton.performClick();
        idle();
        assertEquals("Round one", sticker.getText());
        // The saved text is also written to the TextViewData preferences under that key.
        assertEquals("Round one", activity.getSharedPreferences("TextViewData", Context.MODE_PRIVATE)
                .getString("isCommingfromPreviousActivity", null));
        assertFalse(activity.commentDialog.isShowing());
        // Saving blank text keeps the placeholder; clear discards what was typed.
        activity.commentDialog.bind(sticker);
        activity.commentDialog.show();
        // Text made only of spaces counts as blank after trimming, so saving it shows a toast and
        // leaves the placeholder.
        activity.commentDialog.textInput.setText("   ");
        activity.commentDialog.saveButton.performClick();
        assertEquals("Double tap to Edit", sticker.getText());
        assertEquals("Please add some text", ShadowToast.getTextOfLatestToast());
        activity.commentDialog.show();
        activity.commentDialog.textInput.setText("lost");
        // Clear empties the field and dismisses the dialog without touching the sticker's text.
        activity.commentDialog.clearButton.performClick();
        assertEquals("", activity.commentDialog.textInput.getText().toString());
        assertFalse(activity.commentDialog.isShowing());
        assertEquals("Double tap to Edit", sticker.getText());
    }

    @Test
    public void textStickerMovesRotatesResizesAndDeletes() throws Exception {
        EffectsActivity activity = start();
        TextStickerView sticker = addText(activity);
        float x = sticker.getX();
        float y = sticker.getY();
        // The down sets the reference point. The move to (130, 140) is 30 and 40 away, and the
        // sticker moves by exactly that.
        touch(sticker, MotionEvent.ACTION_DOWN, 100, 100);
        touch(sticker, MotionEvent.ACTION_MOVE, 130, 140);
        assertEquals(x + 30, sticker.getX(), 0.01f);
        assertEquals(y + 40, sticker.getY(), 0.01f);
        // Dragging far off the picture stops 50 px before its edge.
        touch(sticker, MotionEvent.ACTION_MOVE, 5000, 5000);
        assertEquals(EffectsActivity.imageContainer.getWidth() - 50, sticker.getX(), 0.01f);
        // The rotate handle turns the sticker to the finger's angle around its centre, less 135.
        touch(sticker.rotateHandle, MotionEvent.ACTION_MOVE, 0, 0);
        touch(sticker.rotateHandle, MotionEvent.ACTION_MOVE, (float) TextStickerView.centerX,
                (float) TextStickerView.centerY + 100);
        assertEquals(-45f, sticker.getRotation(), 0.01f);
        // The scale handle grows each side by the finger's travel away from the pivot.
        int width = sticker.getLayoutParams().width;
        int height = sticker.getLayoutParams().height;
        // Down at (1000, 1000), move to (1020, 1030): the layout width grows by 20 and the height
        // by 30.
        touch(sticker.scaleHandle, MotionEvent.ACTION_DOWN, 1000, 1000);
        touch(sticker.scaleHandle, MotionEvent.ACTION_MOVE, 1020, 1030);
        assertEquals(width + 20, sticker.getLayoutParams().width);
        assertEquals(height + 30, sticker.getLayoutParams().height);
        // The delete handle acts on the down itself. It removes the sticker and hides the tool
        // panel, since no text is left to style.
        touch(sticker.deleteHandle, MotionEvent.ACTION_DOWN, 0, 0);
        assertEquals(0, stickersOf(activity, TextStickerView.class));
        assertEquals(View.INVISIBLE, activity.toolPanel.getVisibility());
    }

    @Test
    public void textColourShadowFontAndFormatStyleTheSticker() throws Exception {
        EffectsActivity activity = start();
        TextStickerView sticker = addText(activity);
        // textColor13 gives Color.RED, applied to the sticker's label.
        click(activity, R.id.textColor13);
        assertEquals(Color.RED, sticker.label.getCurrentTextColor());
        // The shadow colour is stored on the sticker and set on its label, so both getters agree.
        click(activity, R.id.shadowColor2);
        assertEquals(0xFFD50000, sticker.getShadowColor());
        assertEquals(0xFFD50000, sticker.label.getShadowColor());
        click(activity, R.id.fontBellButton);
        assertReadable(activity.findViewById(R.id.fontBellButton), 4.5);
        // The chosen font becomes currentTypeface and is handed to the sticker as the same object.
        assertSame(activity.currentTypeface, sticker.getTypefaceFonts());
        assertFalse(sticker.getFonttype());
        // getFonttype reports bold. The bold button toggles it, sets fontStyle to 1 and highlights
        // itself.
        click(activity, R.id.boldButton);
        assertTrue(sticker.getFonttype());
        assertEquals(1, activity.fontStyle);
        assertEquals(SELECTED, activity.boldButton.getColorFilter());
        click(activity, R.id.boldButton);
        assertFalse(sticker.getFonttype());
        click(activity, R.id.underlineButton);
        // Underline is a paint flag on the label, set by the first press and cleared by the
        // second.
        assertTrue((sticker.label.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        click(activity, R.id.underlineButton);
        assertEquals(0, sticker.label.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        ((SeekBar) activity.findViewById(R.id.textSizeSeekBar)).setProgress(40);
        assertEquals(40f, sticker.getTextSize(), 0f);
        ((SeekBar) activity.findViewById(R.id.shadowSeekBar)).setProgress(5);
        // Changing the shadow width keeps the shadow colour chosen earlier.
        assertEquals(5, sticker.getShadowWidth());
        assertEquals(0xFFD50000, sticker.getShadowColor());
    }

    @Test
    public void alignButtonsSetGravityValueAndHighlightOfTheTappedButton() throws Exception {
        EffectsActivity activity = start();
        TextStickerView sticker = addText(activity);
        ImageView[] buttons = {activity.alignLeftButton, activity.alignCenterButton, activity.alignRightButton};
        int[] gravity = {Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT};
        // The stored alignment values run opposite to the button order: left 3, centre 2, right 1.
        int[] value = {3, 2, 1};
        for (int i = 0; i < 3; i++) {
            buttons[i].performClick();
            assertEquals(gravity[i], sticker.label.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
            assertEquals(value[i], sticker.getAllignmentIntValue());
            for (int j = 0; j < 3; j++) {
                // Only the tapped button carries the SELECTED filter; the other two must not.
                assertEquals(i == j, SELECTED.equals(buttons[j].getColorFilter()));
            }
            // The editor redraws the same highlight from the stored value.
            activity.refreshEditorButtons();
            assertEquals(SELECTED, buttons[i].getColorFilter());
        }
    }

    @Test
    public void toolButtonsOpenAndCloseTheirPanels() throws Exception {
        EffectsActivity activity = start();
        // Without a text sticker, tool 5 shows a toast and opens nothing.
        click(activity, R.id.toolButton5);
        assertEquals("Please add Text", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.shadowPanel.getVisibility());
        addText(activity);
        int[] tools = {R.id.toolButton1, R.id.toolButton2, R.id.toolButton3, R.id.toolButton4, R.id.toolButton5};
        View[] panels = {activity.colorScroll, activity.stickerScroll, activity.stickerPanel, activity.shadowScroll, activity.shadowPanel};
        // The labels do not follow the tool order. Each entry pairs a tool with the label it
        // colours.
        TextView[] labels = {activity.styleLabel5, activity.styleLabel3, activity.styleLabel1, activity.styleLabel2, activity.styleLabel4};
        for (int i = 0; i < 5; i++) {
            click(activity, tools[i]);
            for (int j = 0; j < 5; j++) {
                // Opening one tool hides every other tool's panel.
                assertEquals(i == j ? View.VISIBLE : View.INVISIBLE, panels[j].getVisibility());
            }
            assertEquals(0xFFFFC107, labels[i].getCurrentTextColor());
            assertEquals(View.VISIBLE, activity.toolPanel.getVisibility());
            // textPanel is shown only with the first tool.
            assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, activity.textPanel.getVisibility());
        }
        for (int i = 0; i < 5; i++) {
            // The first press opens this tool's panel and the second closes it, leaving the button
            // with the NORMAL filter.
            click(activity, tools[i]);
            click(activity, tools[i]);
            assertEquals(View.INVISIBLE, panels[i].getVisibility());
            assertEquals(NORMAL, ((ImageView) activity.findViewById(tools[i])).getColorFilter());
        }
    }

    @Test
    public void photoPinchZoomsAndDoubleTapResets() throws Exception {
        EffectsActivity activity = start();
        View photo = activity.photoView;
        // Spans 200 -> 250 (the pinch starts) -> 500: twice as large.
        touchAt(photo, 0, MotionEvent.ACTION_DOWN, 100, 150);
        // SECOND_DOWN adds a second pointer at (300, 150), so the span starts at 200.
        touchAt(photo, 10, SECOND_DOWN, 100, 150, 300, 150);
        touchAt(photo, 20, MotionEvent.ACTION_MOVE, 75, 150, 325, 150);
        touchAt(photo, 30, MotionEvent.ACTION_MOVE, -50, 150, 450, 150);
        assertEquals(2f, activity.scaleFactor, 0.01f);
        float[] values = new float[9];
        activity.photoView.getImageMatrix().getValues(values);
        assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);
        // Turning the two fingers a quarter round about their midpoint turns the photo too.
        touchAt(photo, 35, MotionEvent.ACTION_MOVE, 200, -100, 200, 400);
        assertEquals(90f, activity.rotationAngle, 0.01f);
        assertEquals(2f, activity.scaleFactor, 0.01f);
        touchAt(photo, 40, SECOND_UP, -50, 150, 450, 150);
        touchAt(photo, 50, MotionEvent.ACTION_UP, -50, 150);
        // The two downs are 150 ms apart, close enough to count as a double tap. It resets scale
        // to 1 and translation to 0.
        touchAt(photo, 500, MotionEvent.ACTION_DOWN, 60, 60);
        touchAt(photo, 550, MotionEvent.ACTION_UP, 60, 60);
        touchAt(photo, 650, MotionEvent.ACTION_DOWN, 60, 60);
        assertEquals(1f, activity.scaleFactor, 0f);
        activity.photoView.getImageMatrix().getValues(values);
        assertEquals(1f, values[Matrix.MSCALE_X], 0f);
        assertEquals(0f, values[Matrix.MTRANS_X], 0f);
        // The mode-1 zoom listener, fed the same pinch, zooms in from the zoom it has.
        ScaleGestureDetector detector = new ScaleGestureDetector(activity, new ZoomScaleListener(activity, 1));
        View pad = new View(activity);
        // The pad passes every touch to a detector that wraps the mode-1 listener. That listener
        // writes into the activity's scaleFactor and photo matrix, not the pad's.
        pad.setOnTouchListener((v, e) -> detector.onTouchEvent(e));
        touchAt(pad, 700, MotionEvent.ACTION_DOWN, 100, 150);
        touchAt(pad, 710, SECOND_DOWN, 100, 150, 300, 150);
        touchAt(pad, 720, MotionEvent.ACTION_MOVE, 75, 150, 325, 150);
        touchAt(pad, 730, MotionEvent.ACTION_MOVE, -50, 150, 450, 150);
        // The zoom has just been reset to 1, so the same 250 to 500 pinch again ends at 2.
        assertEquals(2f, activity.scaleFactor, 0.01f);
        activity.photoView.getImageMatrix().getValues(values);
        assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);
    }

    @Test
    public void photoOneFingerDragMovesItAndClosesPanels() throws Exception {
        EffectsActivity activity = start();
        addText(activity);
        // Opens the colour tool first, so the test can see the drag close it.
        click(activity, R.id.toolButton1);
        View photo = activity.photoView;
        touchAt(photo, 0, MotionEvent.ACTION_DOWN, 100, 100);
        // The finger moves by (30, 10), which becomes the matrix translation.
        touchAt(photo, 10, MotionEvent.ACTION_MOVE, 130, 110);
        float[] values = new float[9];
        activity.photoView.getImageMatrix().getValues(values);
        assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(10f, values[Matrix.MTRANS_Y], 0.01f);
        // Touching the photo also closes the tool panels and hides the current sticker's handles.
        assertEquals(View.INVISIBLE, activity.colorScroll.getVisibility());
        assertEquals(View.INVISIBLE, activity.toolPanel.getVisibility());
        assertEquals(View.INVISIBLE, EffectsActivity.textEditor.rotateHandle.getVisibility());
    }

    @Test
    public void doneSavesPictureWithStickersAndOpensShare() throws Exception {
        EffectsActivity activity = start();
        TextStickerView sticker = addText(activity);
        // optionButton4 is Done. It hides the sticker handles before the picture is captured and
        // shows a progress dialog.
        click(activity, R.id.optionButton4);
        assertEquals(View.INVISIBLE, sticker.rotateHandle.getVisibility());
        assertTrue(activity.progressDialog.isShowing());
        // Saving is delayed, so no next screen has started yet.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // One second lets the delayed save run and start ShareImage22.
        advance(1000);
        Intent next = follow(activity, ShareImage22.class);
        // The picture goes into the BirdPhotoEditor app directory, and that path is passed on
        // under the same extra name the activity was opened with.
        File dir = activity.getDir("BirdPhotoEditor", Context.MODE_PRIVATE);
        assertEquals(dir.getAbsolutePath(), next.getStringExtra("imageToShare-uri"));
        Bitmap saved = decode(new File(dir, "temp_img.png"));
        // The saved bitmap matches the sticker container's size, so it is a capture of the
        // container, stickers included.
        assertEquals(EffectsActivity.imageContainer.getWidth(), saved.getWidth());
        assertEquals(EffectsActivity.imageContainer.getHeight(), saved.getHeight());
        // The corner pixel (2, 2) is plain photo, while some pixel somewhere must differ: that is
        // where the text sticker was drawn.
        assertEquals(PHOTO, saved.getPixel(2, 2));
        boolean text = false;
        // The scan stops at the first pixel that differs from the photo.
        for (int px = 0; px < saved.getWidth() && !text; px++) {
            for (int py = 0; py < saved.getHeight() && !text; py++) text = saved.getPixel(px, py) != PHOTO;
        }
        assertTrue(text);
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void backShowsExitBoxWhereYesFinishesAndNoHides() throws Exception {
        EffectsActivity activity = start();
        click(activity, R.id.stickerButton);
        // With the overlay open, back only closes it, and the exit panel stays hidden.
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, activity.overlayLayout.getVisibility());
        assertEquals(View.INVISIBLE, activity.exitPanel.getVisibility());
        // The shared check drives the exit panel through its send and back buttons.
        assertExitBox(activity, activity.exitPanel, activity.findViewById(R.id.sendButton),
                activity.findViewById(R.id.backButton));
    }

    @Test
    public void textButtonSecondTapOnlyClosesAndNextStickerKeepsItsSize() throws Exception {
        EffectsActivity activity = start();
        TextStickerView first = addText(activity);
        ((SeekBar) activity.findViewById(R.id.textSizeSeekBar)).setProgress(40);
        // The text tools are still open, so this press only closes them; no second sticker
        // appears.
        activity.optionButton3.performClick();
        assertEquals(View.INVISIBLE, activity.toolPanel.getVisibility());
        assertEquals(1, stickersOf(activity, TextStickerView.class));
        TextStickerView second = addText(activity);
        assertNotEquals(first, second);
        assertEquals(2, stickersOf(activity, TextStickerView.class));
        // The new sticker starts at the default 24. The 40 chosen earlier stays with the first
        // sticker alone.
        assertEquals(24f, second.getTextSize(), 0f);
        assertEquals(40f, first.getTextSize(), 0f);
        // When a new sticker is added, the previous one loses its handles.
        assertEquals(View.INVISIBLE, first.rotateHandle.getVisibility());
        // Touching the first sticker makes it the one the tools style again.
        touch(first, MotionEvent.ACTION_DOWN, 10, 10);
        assertSame(first, EffectsActivity.textEditor);
        assertEquals(View.VISIBLE, first.rotateHandle.getVisibility());
        assertEquals(40, activity.textSizeSeekBar.getProgress());
    }
}
