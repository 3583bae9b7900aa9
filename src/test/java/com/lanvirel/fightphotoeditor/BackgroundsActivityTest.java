package com.lanvirel.fightphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.editor.MainApplication;
import com.google.android.gms.internal.ads.kd;
import prefs.AppPreferenceHolder;

/** BackgroundsActivity opened as ChooseActivity opens it for "bg" (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class BackgroundsActivityTest {
    static final int BORDER = Color.rgb(20, 200, 20);
    static final int SUBJECT = Color.rgb(220, 30, 30);

    @Before
    public void noConsent() {
        AppPreferenceHolder.preferences = null;
        MainApplication.rewardedAd = null;
    }

    /** Writes temp_img.png (a red subject on a green border, or plain green) into a directory. */
    static String photoDir(boolean withSubject) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getDir("Man Formal Photo Suit", 0);
        Bitmap photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(BORDER);
        for (int x = 40; withSubject && x < 80; x++) {
            for (int y = 40; y < 120; y++) {
                photo.setPixel(x, y, SUBJECT);
            }
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "temp_img.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return dir.getAbsolutePath();
    }

    static <T extends AppCompatActivity> T open(Class<T> screen, String dir) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("image_Uri", dir);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Makes the ad stand-in deliver a rewarded ad, through its test hook. */
    static void armRewardedAd() {
        kd.loadNextForTest();
        kd.load(RuntimeEnvironment.getApplication(), "test", ad -> MainApplication.rewardedAd = ad);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; worker threads get time in between. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The picture keeps the art's shape and fills the screen's width or height. */
    static void assertFitsScreen(Bitmap picture, Bitmap art) {
        int screenW = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        int screenH = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        assertTrue(Math.abs(picture.getWidth() - screenW) <= 1 || Math.abs(picture.getHeight() - screenH) <= 1);
        assertEquals(art.getWidth() / (float) art.getHeight(), picture.getWidth() / (float) picture.getHeight(), 0.02f);
    }

    static void assertCutOut(Bitmap cut) {
        assertEquals(0, Color.alpha(cut.getPixel(0, 0)));
        assertEquals(SUBJECT, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
    }

    static PorterDuffColorFilter tint(Activity activity, int color) {
        return new PorterDuffColorFilter(activity.getColor(color), PorterDuff.Mode.MULTIPLY);
    }

    static Bitmap art(Activity activity, int drawable) {
        return BitmapFactory.decodeResource(activity.getResources(), drawable);
    }

    /** Reads a PNG the way the screens do. */
    static Bitmap decode(String path) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** A drag, a two-finger quarter turn and a spread; returns {x, y, rotation, zoom} after each. */
    static float[][] gestures(View photo, java.util.function.Supplier<float[]> state) {
        float[][] seen = new float[3][];
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 130, 140);
        touch(photo, MotionEvent.ACTION_UP, 130, 140);
        seen[0] = state.get();
        touch(photo, MotionEvent.ACTION_DOWN, 100, 300);
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300, 300, 300);
        touch(photo, MotionEvent.ACTION_MOVE, 100, 300, 300, 300);
        touch(photo, MotionEvent.ACTION_MOVE, 200, 200, 200, 400);
        touch(photo, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 200, 200, 400);
        touch(photo, MotionEvent.ACTION_UP, 200, 200);
        seen[1] = state.get();
        touch(photo, MotionEvent.ACTION_DOWN, 0, 300);
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 300, 400, 300);
        touch(photo, MotionEvent.ACTION_MOVE, -100, 300, 500, 300);
        touch(photo, MotionEvent.ACTION_MOVE, -250, 300, 650, 300);
        touch(photo, MotionEvent.ACTION_MOVE, -400, 300, 800, 300);
        seen[2] = state.get();
        return seen;
    }

    static BackgroundsActivity openLoaded() throws Exception {
        BackgroundsActivity activity = open(BackgroundsActivity.class, photoDir(true));
        waitFor(() -> activity.eraseBitmap != null);
        return activity;
    }

    @Test
    public void opensWithLagnaAndShowsTheCutOutPhoto() throws Exception {
        BackgroundsActivity activity = open(BackgroundsActivity.class, photoDir(true));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("Loading", shadowOf((ProgressDialog) loading).getMessage().toString());
        Bitmap lagna = shown(activity.binding.backgroundImage);
        assertFitsScreen(lagna, art(activity, R.drawable.lagna));
        waitFor(() -> activity.eraseBitmap != null);
        assertFalse(loading.isShowing());
        assertCutOut(shown(activity.binding.photoImage));
        float[] centre = {activity.photoWidth / 2f, activity.photoHeight / 2f};
        activity.binding.photoImage.getImageMatrix().mapPoints(centre);
        assertEquals(lagna.getWidth() / 2f, centre[0], 0.5f);
        assertEquals(1.5f, activity.scale, 0f);
    }

    @Test
    public void missingPhotoOrNoSubjectEndsTheScreen() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getDir("empty", 0);
        assertTrue(open(BackgroundsActivity.class, dir.getAbsolutePath()).isFinishing());
        BackgroundsActivity plain = open(BackgroundsActivity.class, photoDir(false));
        waitFor(plain::isFinishing);
        assertEquals("Unable to remove the background of the image", ShadowToast.getTextOfLatestToast());
        assertNull(plain.eraseBitmap);
    }

    @Test
    public void touchMovesTurnsAndZoomsThePhoto() throws Exception {
        BackgroundsActivity activity = openLoaded();
        float x0 = activity.pivotX;
        float y0 = activity.pivotY;
        float[][] seen = gestures(activity.binding.photoImage,
                () -> new float[] {activity.pivotX, activity.pivotY, activity.rotation, activity.scale});
        assertEquals(x0 + 30, seen[0][0], 0.01f);
        assertEquals(y0 + 40, seen[0][1], 0.01f);
        assertEquals(90f, seen[1][2], 0.01f);
        assertEquals(3f, seen[2][3], 0.01f);
        float[] centre = {activity.photoWidth / 2f, activity.photoHeight / 2f};
        activity.binding.photoImage.getImageMatrix().mapPoints(centre);
        assertEquals(activity.pivotX, centre[0], 0.5f);
        assertEquals(activity.pivotY, centre[1], 0.5f);
    }

    @Test
    public void panelGridSetsFreeBackgroundsAndOffersLockedOnes() throws Exception {
        BackgroundsActivity activity = openLoaded();
        activity.binding.colorIcon.performClick();
        assertEquals(View.VISIBLE, activity.toolbarLayout.getVisibility());
        RecyclerView grid = activity.recyclerView;
        assertEquals(35, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View free = grid.findViewHolderForAdapterPosition(0).itemView;
        View locked = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, free.findViewById(R.id.selected_overlay).getVisibility());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.selected_overlay).getVisibility());

        locked.findViewById(R.id.delete_button).performClick();
        assertEquals(View.VISIBLE, activity.toolLayout.getVisibility());
        assertEquals("bg_", activity.pointKeyPrefix);
        assertEquals(2, activity.selectedIndex);
        AppPreferenceHolder.preferences.edit().putBoolean("consent", true).commit();
        activity.applyButton.performClick();
        assertEquals("There is no ad,please try later", ShadowToast.getTextOfLatestToast());
        activity.rotateButton.performClick();
        assertEquals(View.GONE, activity.toolLayout.getVisibility());

        locked.findViewById(R.id.delete_button).performClick();
        armRewardedAd();
        activity.applyButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.getSharedPreferences("Button_Points_Wallpaper", 0).getBoolean("bg_2", false));
        assertEquals(View.GONE, activity.toolLayout.getVisibility());
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.selected_overlay).getVisibility());

        Bitmap lagna = shown(activity.binding.backgroundImage);
        free.findViewById(R.id.thumbnail_image).performClick();
        assertEquals(View.INVISIBLE, activity.toolbarLayout.getVisibility());
        waitFor(() -> activity.binding.backgroundImage.getDrawable() != null
                && (!(activity.binding.backgroundImage.getDrawable() instanceof BitmapDrawable)
                || shown(activity.binding.backgroundImage) != lagna));
    }

    @Test
    public void flipMirrorsTheCutOutAndTogglesItsIcon() throws Exception {
        BackgroundsActivity activity = openLoaded();
        Bitmap before = activity.eraseBitmap;
        int w = before.getWidth();
        before.setPixel(0, 0, Color.BLUE);
        activity.binding.actionIcon.performClick();
        Bitmap flipped = shown(activity.binding.photoImage);
        assertNotSame(before, flipped);
        assertEquals(Color.BLUE, flipped.getPixel(w - 1, 0));
        assertEquals(tint(activity, R.color.grayColor), activity.binding.actionIcon.getColorFilter());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(tint(activity, R.color.tool_reset), activity.binding.actionIcon.getColorFilter());
        assertTrue(shown(activity.binding.actionIcon).sameAs(art(activity, R.drawable.flip_hor)));
        activity.binding.actionIcon.performClick();
        assertTrue(shown(activity.binding.actionIcon).sameAs(art(activity, R.drawable.flip_hor_clicked)));
        assertEquals(Color.BLUE, shown(activity.binding.photoImage).getPixel(0, 0));
    }

    @Test
    public void screenshotSavesTheSceneAndOpensShare() throws Exception {
        BackgroundsActivity activity = openLoaded();
        activity.binding.screenshotIcon.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareImage22.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("imageToShare-uri"), "temp_img.png");
        Bitmap picture = decode(saved.getPath());
        View scene = activity.findViewById(R.id.imageLayout);
        assertEquals(scene.getWidth(), picture.getWidth());
        assertEquals(scene.getHeight(), picture.getHeight());
    }

    @Test
    public void processOpensTheEraserAndTakesItsResult() throws Exception {
        BackgroundsActivity activity = openLoaded();
        activity.binding.processIcon.performClick();
        assertFalse(activity.binding.processIcon.isClickable());
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(211, sent.requestCode);
        assertEquals(ImageEraser.class.getName(), sent.intent.getComponent().getClassName());
        assertCutOut(decode(sent.intent.getStringExtra("image_Uri") + "/temp_img.png"));
        assertTrue(activity.binding.processIcon.isClickable());

        File back = RuntimeEnvironment.getApplication().getDir("erased", 0);
        Bitmap erased = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        erased.eraseColor(Color.YELLOW);
        try (FileOutputStream out = new FileOutputStream(new File(back, "temp_img_erase.png"))) {
            erased.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK,
                new Intent().putExtra("erase_image", back.getAbsolutePath()));
        assertEquals(Color.YELLOW, shown(activity.binding.photoImage).getPixel(5, 5));
        assertEquals(30, activity.eraseBitmap.getWidth());
    }

    @Test
    public void backTogglesTheExitBoxWhoseButtonsLeaveOrStay() throws Exception {
        BackgroundsActivity activity = openLoaded();
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.binding.exitLayout.getVisibility());
        activity.findViewById(R.id.close).performClick();
        assertEquals(View.INVISIBLE, activity.binding.exitLayout.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        activity.findViewById(R.id.back_arrow).performClick();
        assertTrue(activity.isFinishing());
    }
}
