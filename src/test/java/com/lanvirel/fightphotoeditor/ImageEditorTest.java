/*
 * Robolectric tests for the main editor: each test opens it on a small two-colour photo, clicks
 * tool and filter cells or sends one- and two-finger touches to the photo view, then checks the
 * shown bitmap, the transform fields and the panel visibility. Tool labels turn PRESSED on click
 * and go back to RESET once advance has run the delayed reset. Ad paths rely on TestSupport
 * helpers: consent before any ad, and armRewardedAd or a preset AdFlowStarter.entryAdOne to supply
 * one. Child screens are checked through the intents the editor starts and the files written to
 * the directories those intents name.
 */
package com.lanvirel.fightphotoeditor;

import static com.lanvirel.fightphotoeditor.TestSupport.SECOND_DOWN;
import static com.lanvirel.fightphotoeditor.TestSupport.advance;
import static com.lanvirel.fightphotoeditor.TestSupport.armRewardedAd;
import static com.lanvirel.fightphotoeditor.TestSupport.assertExitBox;
import static com.lanvirel.fightphotoeditor.TestSupport.clearStatics;
import static com.lanvirel.fightphotoeditor.TestSupport.consent;
import static com.lanvirel.fightphotoeditor.TestSupport.decode;
import static com.lanvirel.fightphotoeditor.TestSupport.fill;
import static com.lanvirel.fightphotoeditor.TestSupport.filled;
import static com.lanvirel.fightphotoeditor.TestSupport.follow;
import static com.lanvirel.fightphotoeditor.TestSupport.idle;
import static com.lanvirel.fightphotoeditor.TestSupport.open;
import static com.lanvirel.fightphotoeditor.TestSupport.photoDir;
import static com.lanvirel.fightphotoeditor.TestSupport.touch;
import static com.lanvirel.fightphotoeditor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ads.AdFlags;
import app.touch.AdFlowStarter;

/** ImageEditor started by an explicit intent with image_Uri. */
@RunWith(RobolectricTestRunner.class)
public class ImageEditorTest {
    /**
     * Label text colour while a tool button is pressed.
     */
    private static final int PRESSED = 0xFFFF5252;
    /**
     * Label text colour once a pressed tool has been reset.
     */
    private static final int RESET = Color.WHITE;

    @Before
    public void setUp() {
        // Shared static state is cleared before each test so one test's ads or flags do not carry
        // into the next.
        clearStatics();
    }

    /** A 40x20 photo: left half colour left, right half colour right. */
    private static Bitmap halves(int left, int right) {
        // Starts with a 40x20 bitmap of the right colour, then paints the left colour over the
        // 20x20 square at the origin.
        return fill(filled(40, 20, right), left, 0, 0, 20, 20);
    }

    private static ImageEditor start(Bitmap photo) throws Exception {
        return open(ImageEditor.class, photoDir(photo));
    }

    private static Bitmap shown(ImageEditor editor) {
        // The photo is read back from the view_mask_top ImageView, which is where every test
        // expects edits to show.
        return TestSupport.shown(editor.findViewById(R.id.view_mask_top));
    }

    private static int label(ImageEditor editor, int id) {
        return ((TextView) editor.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void opensWithPhotoAndTouchMovesRotatesZoomsAndFades() throws Exception {
        ImageEditor editor = start(halves(Color.RED, Color.BLUE));
        View photo = editor.findViewById(R.id.view_mask_top);
        assertTrue(shown(editor).sameAs(halves(Color.RED, Color.BLUE)));

        float x = editor.currentX;
        float y = editor.currentY;
        // A one-finger drag by (+30, +20) moves the stored position by the same amounts.
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 130, 120);
        touch(photo, MotionEvent.ACTION_UP, 130, 120);
        assertEquals(x + 30, editor.currentX, 0.01f);
        assertEquals(y + 20, editor.currentY, 0.01f);
        float[] m = new float[9];
        editor.imageMatrix.getValues(m);
        // The matrix translation is currentX minus 20, half of the 40 px photo width.
        assertEquals(editor.currentX - 20, m[Matrix.MTRANS_X], 0.01f);

        // The span grows from 200 to 300 (1.5x) and then the second finger drops 60 px, so the
        // line between the fingers tilts; together this must scale past 1.2 and rotate.
        touch(photo, MotionEvent.ACTION_DOWN, 50, 200);
        touch(photo, SECOND_DOWN, 50, 200, 250, 200);
        touch(photo, MotionEvent.ACTION_MOVE, 30, 200, 270, 200);
        touch(photo, MotionEvent.ACTION_MOVE, 0, 200, 300, 200);
        touch(photo, MotionEvent.ACTION_MOVE, 0, 200, 300, 260);
        assertTrue(editor.currentScale > 1.2f);
        assertNotEquals(0f, editor.currentRotation, 1f);

        // Moving both fingers down together fades the photo, and the same alpha reaches the
        // ImageView.
        touch(photo, MotionEvent.ACTION_MOVE, 0, 240, 300, 300);
        touch(photo, MotionEvent.ACTION_MOVE, 0, 300, 300, 360);
        assertTrue(editor.currentAlpha < 255);
        assertEquals(editor.currentAlpha, ((ImageView) photo).getImageAlpha());
    }

    @Test
    public void filterCellsApplyFilterAndOriginalRestores() throws Exception {
        // Two greys, 100 on the left and 50 on the right, so one click checks both halves against
        // a known curve.
        ImageEditor editor = start(halves(Color.rgb(100, 100, 100), Color.rgb(50, 50, 50)));
        View previous = editor.findViewById(R.id.cell_control_ref);
        View curve = editor.findViewById(R.id.cell_control_12);
        curve.performClick();
        // Tone curve through (0,0), (100,200), (255,255): the knot exactly, and 50 on the spline.
        assertEquals(Color.rgb(200, 200, 200), shown(editor).getPixel(5, 5));
        assertEquals(Color.rgb(112, 112, 112), shown(editor).getPixel(30, 5));
        assertSame(curve, editor.selectedButton);
        // Selecting a cell clears the previous cell's background to transparent.
        assertEquals(0, ((ColorDrawable) previous.getBackground()).getColor());

        // Each filter below is checked on the grey-100 pixel at (5,5), so each one starts from the
        // photo itself rather than from the previous filter's result.
        editor.findViewById(R.id.cell_control_brannan).performClick();
        assertEquals(Color.rgb(8, 8, 8), shown(editor).getPixel(5, 5));
        editor.findViewById(R.id.cell_blue_list).performClick();
        assertEquals(Color.rgb(70, 101, 147), shown(editor).getPixel(5, 5));
        editor.findViewById(R.id.cell_control_red).performClick();
        assertEquals(Color.rgb(100, 0, 0), shown(editor).getPixel(5, 5));
        editor.findViewById(R.id.cell_control_green).performClick();
        assertEquals(Color.rgb(0, 100, 0), shown(editor).getPixel(5, 5));
        editor.findViewById(R.id.cell_control_xim).performClick();
        // Both pixels are in the same grey half, so the difference comes only from position: the
        // corner ends darker than the point near the centre.
        assertTrue(Color.red(shown(editor).getPixel(0, 0)) < Color.red(shown(editor).getPixel(19, 10)));

        // The original button brings back the unfiltered photo and moves the selection back to the
        // reference cell.
        editor.findViewById(R.id.img_original).performClick();
        assertEquals(Color.rgb(100, 100, 100), shown(editor).getPixel(5, 5));
        assertSame(previous, editor.selectedButton);
    }

    @Test
    public void toolButtonsTogglePanels() throws Exception {
        ImageEditor editor = start(halves(Color.RED, Color.BLUE));
        View list = editor.findViewById(R.id.frame_effect_list);
        View filters = editor.findViewById(R.id.scroll_tool);
        // The colour list and the filter strip take turns: opening one hides the other, and a
        // second click on the same button hides its own panel.
        editor.findViewById(R.id.btn_color).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        editor.findViewById(R.id.btn_filter_frame).performClick();
        assertEquals(View.VISIBLE, filters.getVisibility());
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertEquals(PRESSED, label(editor, R.id.label_btn_filter));
        editor.findViewById(R.id.btn_filter_frame).performClick();
        assertEquals(View.INVISIBLE, filters.getVisibility());
        editor.findViewById(R.id.btn_color).performClick();
        editor.findViewById(R.id.btn_color).performClick();
        assertEquals(View.INVISIBLE, list.getVisibility());
    }

    @Test
    public void backgroundGridSetsFreeBackgroundAndLockedOneUnlocksOnlyWithReward() throws Exception {
        ImageEditor editor = start(halves(Color.RED, Color.BLUE));
        editor.findViewById(R.id.btn_color).performClick();
        // idle lets the RecyclerView lay out its rows before holders are looked up.
        idle();
        RecyclerView grid = editor.findViewById(R.id.recyclerview);
        ImageView background = editor.findViewById(R.id.view_mask_bg);
        Bitmap bg1 = BitmapFactory.decodeResource(editor.getResources(), R.drawable.bg_1);
        // Position 0 is free: tapping it closes the list and loads bg_1 as the background, which
        // waitFor polls for because it is not set at once.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail_image).performClick();
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.frame_effect_list).getVisibility());
        waitFor(() -> background.getDrawable() instanceof BitmapDrawable
                && TestSupport.shown(background).getPixel(1, 1) == bg1.getPixel(1, 1));

        editor.findViewById(R.id.btn_color).performClick();
        idle();
        // Position 1 shows the lock overlay, and tapping it opens the preview on tool index 2
        // instead of applying the background.
        View locked = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, locked.findViewById(R.id.selected_overlay).getVisibility());
        locked.findViewById(R.id.delete_button).performClick();
        assertEquals(2, editor.toolIndex);
        View preview = editor.findViewById(R.id.frame_sub_top);
        assertEquals(View.VISIBLE, preview.getVisibility());
        ImageView logo = editor.findViewById(R.id.img_logo);
        waitFor(() -> logo.getDrawable() != null);
        // btn_next only closes the preview.
        editor.findViewById(R.id.btn_next).performClick();
        assertEquals(View.GONE, preview.getVisibility());

        locked.findViewById(R.id.delete_button).performClick();
        View unlock = editor.findViewById(R.id.btn_back);
        SharedPreferences wallpaper = editor.getSharedPreferences("Button_Points_Wallpaper", 0);
        // With consent given but no ad loaded, unlocking shows a toast and writes no preference.
        consent();
        unlock.performClick();
        assertEquals("There is no ad,please try later", ShadowToast.getTextOfLatestToast());
        assertFalse(wallpaper.contains("bg_2"));
        // Once a rewarded ad is armed, the same click stores bg_2 as unlocked, closes the preview
        // and removes the grid's lock overlay.
        armRewardedAd();
        unlock.performClick();
        idle();
        assertTrue(wallpaper.getBoolean("bg_2", false));
        assertEquals(View.GONE, preview.getVisibility());
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.selected_overlay).getVisibility());
    }

    @Test
    public void entryAdHidesItsCoverWhenDismissed() throws Exception {
        consent();
        // The entry ad is set before the editor opens, so the cover is up at start and gone 2.6 s
        // later with no ad left showing.
        AdFlowStarter.entryAdOne = new RewardedInterstitialAd();
        ImageEditor editor = start(halves(Color.RED, Color.BLUE));
        View cover = editor.findViewById(R.id.container_main);
        assertEquals(View.VISIBLE, cover.getVisibility());
        advance(2600);
        assertEquals(View.INVISIBLE, cover.getVisibility());
        assertFalse(AdFlags.adShowing);
    }

    @Test
    public void flipMirrorsPhotoAndResetsToolColours() throws Exception {
        ImageEditor editor = start(halves(Color.RED, Color.BLUE));
        ImageView icon = editor.findViewById(R.id.icon_flip);
        Bitmap on = BitmapFactory.decodeResource(editor.getResources(), R.drawable.flip_icon_on);
        icon.performClick();
        // Mirroring moves the right half's blue to (0,0), switches to the on icon, and briefly
        // marks the share label as pressed.
        assertEquals(Color.BLUE, shown(editor).getPixel(0, 0));
        assertTrue(TestSupport.shown(icon).sameAs(on));
        assertEquals(PRESSED, label(editor, R.id.label_btn_share));
        // 300 ms is enough for the delayed label reset.
        advance(300);
        assertEquals(RESET, label(editor, R.id.label_btn_share));
        icon.performClick();
        assertEquals(Color.RED, shown(editor).getPixel(0, 0));
        assertFalse(TestSupport.shown(icon).sameAs(on));
    }

    @Test
    public void eraseSavesPhotoOpensEraserAndReloadsItsResult() throws Exception {
        ImageEditor editor = start(halves(Color.RED, Color.BLUE));
        ImageView icon = editor.findViewById(R.id.icon_flip);
        // The photo is flipped first so the saved file can be checked for the mirrored image.
        icon.performClick();
        editor.findViewById(R.id.btn_erase).performClick();
        // After the progress dialog, the editor starts EraseImage for result with request code 3,
        // having written temp_img.png into the directory passed as image_Uri.
        advance(1000);
        ShadowActivity.IntentForResult sent = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(3, sent.requestCode);
        assertEquals(EraseImage.class.getName(), sent.intent.getComponent().getClassName());
        Bitmap saved = decode(new File(sent.intent.getStringExtra("image_Uri"), "temp_img.png"));
        assertEquals(Color.BLUE, saved.getPixel(0, 0));
        assertFalse(editor.progressDialog.isShowing());

        // The returned image_Uri directory holds a green 60x30 photo, which the editor reloads
        // scaled to the screen width and with the flip icon back to off.
        Intent result = new Intent().putExtra("image_Uri", photoDir(filled(60, 30, Color.GREEN)));
        shadowOf(editor).receiveResult(sent.intent, 3, result);
        int width = editor.getResources().getDisplayMetrics().widthPixels;
        assertEquals(Color.GREEN, shown(editor).getPixel(5, 5));
        assertEquals(width, shown(editor).getWidth());
        Bitmap off = BitmapFactory.decodeResource(editor.getResources(), R.drawable.flip_icon_off);
        assertTrue(TestSupport.shown(icon).sameAs(off));
    }

    @Test
    public void doneDrawsPictureAndOpensShareScreen() throws Exception {
        ImageEditor editor = start(halves(Color.RED, Color.BLUE));
        // Done does its work after a delay and then opens ShareImage22, handing over a directory
        // with the rendered picture.
        editor.findViewById(R.id.btn_color_frame).performClick();
        assertEquals(PRESSED, label(editor, R.id.label_btn_color));
        advance(1000);
        Intent share = follow(editor, ShareImage22.class);
        Bitmap saved = decode(new File(share.getStringExtra("imageToShare-uri"), "temp_img.png"));
        // The saved picture is as wide as imageViewLx, and because nothing was flipped, its
        // top-left pixel is the left half's red.
        assertEquals(editor.findViewById(R.id.imageViewLx).getWidth(), saved.getWidth());
        assertEquals(Color.RED, saved.getPixel(0, 0));
        assertEquals(RESET, label(editor, R.id.label_btn_color));
    }

    @Test
    public void backShowsExitBoxThatHidesOrFinishes() throws Exception {
        ImageEditor editor = start(halves(Color.RED, Color.BLUE));
        // The exit box here uses btn_frame_close and btn_save as its two buttons.
        assertExitBox(editor, editor.findViewById(R.id.frame_alert), editor.findViewById(R.id.btn_frame_close),
                editor.findViewById(R.id.btn_save));
    }
}
