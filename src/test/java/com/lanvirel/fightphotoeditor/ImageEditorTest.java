package com.lanvirel.fightphotoeditor;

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
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.kd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

import app.editor.MainApplication;
import app.touch.AdFlowStarter;
import prefs.AppPreferenceHolder;

/** ImageEditor started by an explicit intent with image_Uri (issue 12, ImageEditor half). */
@RunWith(RobolectricTestRunner.class)
public class ImageEditorTest {
    private static final int PRESSED = 0xFFFF5252;
    private static final int RESET = Color.WHITE;

    /** Writes photo as temp_img.png into a new directory and returns that directory. */
    private static File write(Bitmap photo, String name) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "temp_img.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return dir;
    }

    /** A 40x20 photo: left half colour left, right half colour right. */
    private static Bitmap halves(int left, int right) {
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(right);
        for (int x = 0; x < 20; x++) for (int y = 0; y < 20; y++) photo.setPixel(x, y, left);
        return photo;
    }

    private static Bitmap read(File dir) throws Exception {
        try (FileInputStream in = new FileInputStream(new File(dir, "temp_img.png"))) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static ImageEditor start(Bitmap photo) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditor.class)
                .putExtra("image_Uri", write(photo, "editor_in").getAbsolutePath());
        ImageEditor editor = Robolectric.buildActivity(ImageEditor.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static Bitmap shown(ImageEditor editor) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.view_mask_top)).getDrawable()).getBitmap();
    }

    private static int label(ImageEditor editor, int id) {
        return ((TextView) editor.findViewById(id)).getCurrentTextColor();
    }

    /** Sends one event with the given pointers (x0,y0,x1,y1,...) to the view. */
    private static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static int pointerDown(int index) {
        return MotionEvent.ACTION_POINTER_DOWN | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void opensWithPhotoAndTouchMovesRotatesZoomsAndFades() throws Exception {
        ImageEditor editor = start(halves(Color.RED, Color.BLUE));
        View photo = editor.findViewById(R.id.view_mask_top);
        assertTrue(shown(editor).sameAs(halves(Color.RED, Color.BLUE)));

        float x = editor.currentX;
        float y = editor.currentY;
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 130, 120);
        touch(photo, MotionEvent.ACTION_UP, 130, 120);
        assertEquals(x + 30, editor.currentX, 0.01f);
        assertEquals(y + 20, editor.currentY, 0.01f);
        float[] m = new float[9];
        editor.imageMatrix.getValues(m);
        assertEquals(editor.currentX - 20, m[Matrix.MTRANS_X], 0.01f);

        touch(photo, MotionEvent.ACTION_DOWN, 50, 200);
        touch(photo, pointerDown(1), 50, 200, 250, 200);
        touch(photo, MotionEvent.ACTION_MOVE, 30, 200, 270, 200);
        touch(photo, MotionEvent.ACTION_MOVE, 0, 200, 300, 200);
        touch(photo, MotionEvent.ACTION_MOVE, 0, 200, 300, 260);
        assertTrue(editor.currentScale > 1.2f);
        assertNotEquals(0f, editor.currentRotation, 1f);

        touch(photo, MotionEvent.ACTION_MOVE, 0, 240, 300, 300);
        touch(photo, MotionEvent.ACTION_MOVE, 0, 300, 300, 360);
        assertTrue(editor.currentAlpha < 255);
        assertEquals(editor.currentAlpha, ((ImageView) photo).getImageAlpha());
    }

    @Test
    public void filterCellsApplyFilterAndOriginalRestores() throws Exception {
        ImageEditor editor = start(halves(Color.rgb(100, 100, 100), Color.rgb(50, 50, 50)));
        View previous = editor.findViewById(R.id.cell_control_ref);
        View curve = editor.findViewById(R.id.cell_control_12);
        curve.performClick();
        // Tone curve through (0,0), (100,200), (255,255): the knot exactly, and 50 on the spline.
        assertEquals(Color.rgb(200, 200, 200), shown(editor).getPixel(5, 5));
        assertEquals(Color.rgb(112, 112, 112), shown(editor).getPixel(30, 5));
        assertSame(curve, editor.selectedButton);
        assertEquals(0, ((ColorDrawable) previous.getBackground()).getColor());

        editor.findViewById(R.id.cell_control_brannan).performClick();
        assertEquals(Color.rgb(8, 8, 8), shown(editor).getPixel(5, 5));
        editor.findViewById(R.id.cell_blue_list).performClick();
        assertEquals(Color.rgb(70, 101, 147), shown(editor).getPixel(5, 5));
        editor.findViewById(R.id.cell_control_red).performClick();
        assertEquals(Color.rgb(100, 0, 0), shown(editor).getPixel(5, 5));
        editor.findViewById(R.id.cell_control_green).performClick();
        assertEquals(Color.rgb(0, 100, 0), shown(editor).getPixel(5, 5));
        editor.findViewById(R.id.cell_control_xim).performClick();
        assertTrue(Color.red(shown(editor).getPixel(0, 0)) < Color.red(shown(editor).getPixel(19, 10)));

        editor.findViewById(R.id.img_original).performClick();
        assertEquals(Color.rgb(100, 100, 100), shown(editor).getPixel(5, 5));
        assertSame(previous, editor.selectedButton);
    }

    @Test
    public void toolButtonsTogglePanels() throws Exception {
        ImageEditor editor = start(halves(Color.RED, Color.BLUE));
        View list = editor.findViewById(R.id.frame_effect_list);
        View filters = editor.findViewById(R.id.scroll_tool);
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
    public void backgroundGridSetsFreeBackgroundAndShowsLockedPreview() throws Exception {
        ImageEditor editor = start(halves(Color.RED, Color.BLUE));
        editor.findViewById(R.id.btn_color).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = editor.findViewById(R.id.recyclerview);
        ImageView background = editor.findViewById(R.id.view_mask_bg);
        Bitmap bg1 = BitmapFactory.decodeResource(editor.getResources(), R.drawable.bg_1);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail_image).performClick();
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.frame_effect_list).getVisibility());
        waitFor(() -> background.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(1, 1) == bg1.getPixel(1, 1));

        editor.findViewById(R.id.btn_color).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_button).performClick();
        assertEquals(2, editor.toolIndex);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.frame_sub_top).getVisibility());
        ImageView logo = editor.findViewById(R.id.img_logo);
        waitFor(() -> logo.getDrawable() != null);
        editor.findViewById(R.id.btn_next).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.frame_sub_top).getVisibility());
    }

    @Test
    public void lockedBackgroundUnlocksOnlyWithReward() throws Exception {
        ImageEditor editor = start(halves(Color.RED, Color.BLUE));
        editor.findViewById(R.id.btn_color).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = editor.findViewById(R.id.recyclerview);
        View overlay = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selected_overlay);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_button).performClick();
        View unlock = editor.findViewById(R.id.btn_back);
        SharedPreferences wallpaper = editor.getSharedPreferences("Button_Points_Wallpaper", 0);
        try {
            AppPreferenceHolder.preferences.edit().putBoolean("consent", true).commit();
            unlock.performClick();
            assertEquals("There is no ad,please try later", ShadowToast.getTextOfLatestToast());
            assertFalse(wallpaper.contains("bg_2"));

            MainApplication.rewardedAd = new kd();
            unlock.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(wallpaper.getBoolean("bg_2", false));
            assertEquals(View.GONE, editor.findViewById(R.id.frame_sub_top).getVisibility());
            assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(1).itemView
                    .findViewById(R.id.selected_overlay).getVisibility());
        } finally {
            AppPreferenceHolder.preferences = null;
            MainApplication.rewardedAd = null;
        }
    }

    @Test
    public void entryAdHidesItsCoverWhenDismissed() throws Exception {
        new AppPreferenceHolder(RuntimeEnvironment.getApplication());
        AppPreferenceHolder.preferences.edit().putBoolean("consent", true).commit();
        AdFlowStarter.instance = new kd();
        try {
            ImageEditor editor = start(halves(Color.RED, Color.BLUE));
            View cover = editor.findViewById(R.id.container_main);
            assertEquals(View.VISIBLE, cover.getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
            assertEquals(View.INVISIBLE, cover.getVisibility());
        } finally {
            AppPreferenceHolder.preferences = null;
            AdFlowStarter.instance = null;
        }
    }

    @Test
    public void flipMirrorsPhotoAndResetsToolColours() throws Exception {
        ImageEditor editor = start(halves(Color.RED, Color.BLUE));
        ImageView icon = editor.findViewById(R.id.icon_flip);
        Bitmap on = BitmapFactory.decodeResource(editor.getResources(), R.drawable.flip_icon_on);
        icon.performClick();
        assertEquals(Color.BLUE, shown(editor).getPixel(0, 0));
        assertTrue(((BitmapDrawable) icon.getDrawable()).getBitmap().sameAs(on));
        assertEquals(PRESSED, label(editor, R.id.label_btn_share));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(RESET, label(editor, R.id.label_btn_share));
        icon.performClick();
        assertEquals(Color.RED, shown(editor).getPixel(0, 0));
        assertFalse(((BitmapDrawable) icon.getDrawable()).getBitmap().sameAs(on));
    }

    @Test
    public void eraseSavesPhotoOpensEraserAndReloadsItsResult() throws Exception {
        ImageEditor editor = start(halves(Color.RED, Color.BLUE));
        ImageView icon = editor.findViewById(R.id.icon_flip);
        icon.performClick();
        editor.findViewById(R.id.btn_erase).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity.IntentForResult sent = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(3, sent.requestCode);
        assertEquals(EraseImage.class.getName(), sent.intent.getComponent().getClassName());
        Bitmap saved = read(new File(sent.intent.getStringExtra("image_Uri")));
        assertEquals(Color.BLUE, saved.getPixel(0, 0));
        assertFalse(editor.progressDialog.isShowing());

        Bitmap erased = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        erased.eraseColor(Color.GREEN);
        Intent result = new Intent().putExtra("image_Uri", write(erased, "erased").getAbsolutePath());
        shadowOf(editor).receiveResult(sent.intent, 3, result);
        int width = editor.getResources().getDisplayMetrics().widthPixels;
        assertEquals(Color.GREEN, shown(editor).getPixel(5, 5));
        assertEquals(width, shown(editor).getWidth());
        Bitmap off = BitmapFactory.decodeResource(editor.getResources(), R.drawable.flip_icon_off);
        assertTrue(((BitmapDrawable) icon.getDrawable()).getBitmap().sameAs(off));
    }

    @Test
    public void doneDrawsPictureAndOpensShareScreen() throws Exception {
        ImageEditor editor = start(halves(Color.RED, Color.BLUE));
        editor.findViewById(R.id.btn_color_frame).performClick();
        assertEquals(PRESSED, label(editor, R.id.label_btn_color));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareImage22.class.getName(), share.getComponent().getClassName());
        Bitmap saved = read(new File(share.getStringExtra("imageToShare-uri")));
        assertEquals(editor.findViewById(R.id.imageViewLx).getWidth(), saved.getWidth());
        assertEquals(Color.RED, saved.getPixel(0, 0));
        assertEquals(RESET, label(editor, R.id.label_btn_color));
    }

    @Test
    public void backShowsExitBoxThatHidesOrFinishes() throws Exception {
        ImageEditor editor = start(halves(Color.RED, Color.BLUE));
        View box = editor.findViewById(R.id.frame_alert);
        editor.onBackPressed();
        assertEquals(View.VISIBLE, box.getVisibility());
        editor.findViewById(R.id.btn_frame_close).performClick();
        assertEquals(View.INVISIBLE, box.getVisibility());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        editor.findViewById(R.id.btn_save).performClick();
        assertTrue(editor.isFinishing());
    }
}
