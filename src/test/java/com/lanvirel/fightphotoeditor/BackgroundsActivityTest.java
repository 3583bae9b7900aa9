/*
 * Robolectric tests for BackgroundsActivity, opened on a temp_img.png directory the way
 * ChooseActivity opens it for "bg". Its static helpers take the screen class, its binding and its
 * views as arguments, so MovieEffectActivityTest can run the same checks. The checks cover the
 * asynchronous cut-out, gestures, the unlockable background grid, flip, screenshot, the round trip
 * through ImageEraser, and the exit box. Each check drives the screen only through clicks,
 * touches, started intents and TestSupport's clock.
 */
package com.lanvirel.fightphotoeditor;

import static com.lanvirel.fightphotoeditor.TestSupport.SECOND_DOWN;
import static com.lanvirel.fightphotoeditor.TestSupport.SECOND_UP;
import static com.lanvirel.fightphotoeditor.TestSupport.advance;
import static com.lanvirel.fightphotoeditor.TestSupport.armRewardedAd;
import static com.lanvirel.fightphotoeditor.TestSupport.assertExitBox;
import static com.lanvirel.fightphotoeditor.TestSupport.clearStatics;
import static com.lanvirel.fightphotoeditor.TestSupport.consent;
import static com.lanvirel.fightphotoeditor.TestSupport.decode;
import static com.lanvirel.fightphotoeditor.TestSupport.fill;
import static com.lanvirel.fightphotoeditor.TestSupport.filled;
import static com.lanvirel.fightphotoeditor.TestSupport.follow;
import static com.lanvirel.fightphotoeditor.TestSupport.open;
import static com.lanvirel.fightphotoeditor.TestSupport.photoDir;
import static com.lanvirel.fightphotoeditor.TestSupport.save;
import static com.lanvirel.fightphotoeditor.TestSupport.shown;
import static com.lanvirel.fightphotoeditor.TestSupport.touch;
import static com.lanvirel.fightphotoeditor.TestSupport.waitFor;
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.function.Function;
import java.util.function.Supplier;

import app.ui.player.BindingBase;

/** BackgroundsActivity opened as ChooseActivity opens it for "bg"; its checks serve MovieEffectActivityTest too. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundsActivityTest {
    /**
     * assertCutOut looks for this exact colour at the centre of the cut-out, so the screen must
     * keep the subject's pixels unchanged.
     */
    static final int SUBJECT = Color.rgb(220, 30, 30);

    @Before
    public void setUp() {
        // Resets static state through TestSupport before each test, because every test in this
        // class opens a new screen.
        clearStatics();
    }

    /** A red subject on a green border, or plain green, as temp_img.png. */
    static String photo(boolean withSubject) throws IOException {
        Bitmap photo = filled(120, 160, Color.rgb(20, 200, 20));
        // With a subject, a red block sits inside a green frame; without one, the photo is plain
        // green, which the screen has to reject.
        return photoDir(withSubject ? fill(photo, SUBJECT, 40, 40, 80, 120) : photo);
    }

    static <T extends Activity> T openLoaded(Class<T> screen, Function<T, Bitmap> cutOut) throws Exception {
        T activity = open(screen, photo(true));
        // The cut-out is made in the background, so the test polls until the given accessor
        // returns a bitmap.
        waitFor(() -> cutOut.apply(activity) != null);
        return activity;
    }

    static void assertCutOut(Bitmap cut) {
        // A transparent corner shows that the green border was removed.
        assertEquals(0, Color.alpha(cut.getPixel(0, 0)));
        assertEquals(SUBJECT, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
    }

    static PorterDuffColorFilter tint(Activity activity, int color) {
        // The expected icon tint: the colour resource multiplied over the icon, which is compared
        // with the icon's colour filter.
        return new PorterDuffColorFilter(activity.getColor(color), PorterDuff.Mode.MULTIPLY);
    }

    static Bitmap art(Activity activity, int drawable) {
        return BitmapFactory.decodeResource(activity.getResources(), drawable);
    }

    /** The Loading dialog, the art fitted to the screen, then the cut-out photo; returns the art shown. */
    static Bitmap assertLoadsCutOut(Activity activity, BindingBase binding, int art, Supplier<Bitmap> cutOut)
            throws Exception {
        Dialog loading = ShadowDialog.getLatestDialog();
        // The dialog is read before the wait below, while it still shows.
        assertEquals("Loading", shadowOf((ProgressDialog) loading).getMessage().toString());
        Bitmap back = shown(binding.backgroundImage);
        Bitmap source = art(activity, art);
        int screenW = activity.getResources().getDisplayMetrics().widthPixels;
        int screenH = activity.getResources().getDisplayMetrics().heightPixels;
        // The art is fitted to the screen: one side matches the screen within a pixel, and the
        // aspect ratio stays within 0.02. For example, 1000x2000 art on a 1080x1920 screen becomes
        // 960x1920, a ratio of 0.5 on both sides.
        assertTrue(Math.abs(back.getWidth() - screenW) <= 1 || Math.abs(back.getHeight() - screenH) <= 1);
        assertEquals(source.getWidth() / (float) source.getHeight(), back.getWidth() / (float) back.getHeight(), 0.02f);
        waitFor(() -> cutOut.get() != null);
        // The dialog closes once the cut-out is ready.
        assertFalse(loading.isShowing());
        assertCutOut(shown(binding.photoImage));
        return back;
    }

    static <T extends Activity> void assertEndsWithoutPhotoOrSubject(Class<T> screen, Function<T, Bitmap> cutOut)
            throws Exception {
        // An empty directory has no temp_img.png, so the screen ends at once, without waiting.
        assertTrue(open(screen, RuntimeEnvironment.getApplication().getDir("empty", 0).getAbsolutePath()).isFinishing());
        T plain = open(screen, photo(false));
        // A photo with no subject ends the screen only after the background work, with a toast and
        // no cut-out.
        waitFor(plain::isFinishing);
        assertEquals("Unable to remove the background of the image", ShadowToast.getTextOfLatestToast());
        assertNull(cutOut.apply(plain));
    }

    /** A drag, a two-finger quarter turn and a spread; state gives {x, y, rotation, zoom, width, height}. */
    static void assertGestures(ImageView photo, Supplier<float[]> state) {
        float[] start = state.get();
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 130, 140);
        touch(photo, MotionEvent.ACTION_UP, 130, 140);
        // A drag of (+30, +40) moves the photo's position by the same amount.
        assertEquals(start[0] + 30, state.get()[0], 0.01f);
        assertEquals(start[1] + 40, state.get()[1], 0.01f);
        touch(photo, MotionEvent.ACTION_DOWN, 100, 300);
        touch(photo, SECOND_DOWN, 100, 300, 300, 300);
        touch(photo, MotionEvent.ACTION_MOVE, 100, 300, 300, 300);
        // The fingers go from (100,300)–(300,300), a horizontal line, to (200,200)–(200,400), a
        // vertical one, so the line between them turns by 90 degrees.
        touch(photo, MotionEvent.ACTION_MOVE, 200, 200, 200, 400);
        touch(photo, SECOND_UP, 200, 200, 200, 400);
        touch(photo, MotionEvent.ACTION_UP, 200, 200);
        assertEquals(90f, state.get()[2], 0.01f);
        touch(photo, MotionEvent.ACTION_DOWN, 0, 300);
        touch(photo, SECOND_DOWN, 0, 300, 400, 300);
        // The gap between the fingers starts at 400 and then becomes 600, 900 and 1200 for spreads
        // 100, 250 and 400; the zoom must end at 3.
        for (int spread = 100; spread <= 400; spread += 150) {
            touch(photo, MotionEvent.ACTION_MOVE, -spread, 300, 400 + spread, 300);
        }
        float[] end = state.get();
        assertEquals(3f, end[3], 0.01f);
        // The middle of the photo, mapped through the view's matrix, must land on the stored x and
        // y, so the position is the photo's centre on screen.
        float[] centre = {end[4] / 2f, end[5] / 2f};
        photo.getImageMatrix().mapPoints(centre);
        assertEquals(end[0], centre[0], 0.5f);
        assertEquals(end[1], centre[1], 0.5f);
    }

    /**
     * The panel shows the 2-column grid; a locked cell offers its unlock panel, whose ad button toasts
     * with no ad and, with a reward, stores the key and opens the cell; a free cell sets the background.
     */
    static void assertGridUnlocks(Activity activity, BindingBase binding, View panel, RecyclerView grid, int count,
            View lockPanel, View adButton, View hideButton, String key) throws Exception {
        binding.panelIcon.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(count, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Lets the grid lay out, so that the view holders looked up below exist.
        advance(100);
        View free = grid.findViewHolderForAdapterPosition(0).itemView;
        View locked = grid.findViewHolderForAdapterPosition(1).itemView;
        // Cell 0 is free, with its overlay hidden; cell 1 is locked, with its overlay shown.
        assertEquals(View.GONE, free.findViewById(R.id.selected_overlay).getVisibility());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.selected_overlay).getVisibility());

        locked.findViewById(R.id.delete_button).performClick();
        assertEquals(View.VISIBLE, lockPanel.getVisibility());
        // Consent is given, but no ad is armed yet, so the ad button can only toast.
        consent();
        adButton.performClick();
        assertEquals("There is no ad,please try later", ShadowToast.getTextOfLatestToast());
        hideButton.performClick();
        assertEquals(View.GONE, lockPanel.getVisibility());

        locked.findViewById(R.id.delete_button).performClick();
        // With a rewarded ad armed, the reward is granted, its key is stored under
        // "Button_Points_Wallpaper", the unlock panel hides and the cell's overlay goes away.
        armRewardedAd();
        adButton.performClick();
        advance(100);
        assertTrue(activity.getSharedPreferences("Button_Points_Wallpaper", 0).getBoolean(key, false));
        assertEquals(View.GONE, lockPanel.getVisibility());
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.selected_overlay).getVisibility());

        Bitmap before = shown(binding.backgroundImage);
        free.findViewById(R.id.thumbnail_image).performClick();
        assertEquals(View.INVISIBLE, panel.getVisibility());
        // Passes once the background shows a drawable that is either not a bitmap or a different
        // bitmap from before.
        waitFor(() -> binding.backgroundImage.getDrawable() != null
                && (!(binding.backgroundImage.getDrawable() instanceof BitmapDrawable)
                || shown(binding.backgroundImage) != before));
    }

    /** The flip icon mirrors the cut-out and greys; its tint comes back 400 ms later. */
    static void assertFlips(Activity activity, BindingBase binding, Bitmap cutOut) {
        // A blue mark in the top-left corner shows up in the top-right corner of the new, mirrored
        // bitmap.
        cutOut.setPixel(0, 0, Color.BLUE);
        binding.flipIcon.performClick();
        Bitmap flipped = shown(binding.photoImage);
        assertNotSame(cutOut, flipped);
        assertEquals(Color.BLUE, flipped.getPixel(cutOut.getWidth() - 1, 0));
        assertEquals(tint(activity, R.color.grayColor), binding.flipIcon.getColorFilter());
        advance(400);
        // The icon is grey right after the click and gets the reset tint back 400 ms later.
        assertEquals(tint(activity, R.color.tool_reset), binding.flipIcon.getColorFilter());
    }

    static void assertScreenshotOpensShare(Activity activity, BindingBase binding) throws Exception {
        binding.screenshotIcon.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = follow(activity, ShareImage22.class);
        Bitmap picture = decode(new File(share.getStringExtra("imageToShare-uri"), "temp_img.png"));
        View scene = activity.findViewById(R.id.imageLayout);
        // The saved picture has the same size as the imageLayout scene.
        assertEquals(scene.getWidth(), picture.getWidth());
        assertEquals(scene.getHeight(), picture.getHeight());
    }

    /** Process hands the photo to ImageEraser for request 211; its erased result replaces the photo. */
    static void assertProcessRoundTrip(Activity activity, BindingBase binding) throws Exception {
        binding.processIcon.performClick();
        // The icon cannot be clicked while the photo is written, and it is clickable again once
        // the eraser has been started.
        assertFalse(binding.processIcon.isClickable());
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(211, sent.requestCode);
        assertEquals(ImageEraser.class.getName(), sent.intent.getComponent().getClassName());
        // The eraser gets a directory in "image_Uri" and reads temp_img.png from it, which must
        // hold the cut-out.
        assertCutOut(decode(new File(sent.intent.getStringExtra("image_Uri"), "temp_img.png")));
        assertTrue(binding.processIcon.isClickable());
        File erased = save(filled(30, 20, Color.YELLOW), new File(activity.getDir("erased", 0), "temp_img_erase.png"));
        // The eraser answers with the directory of temp_img_erase.png, and the 30x20 yellow image
        // replaces the photo.
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK,
                new Intent().putExtra("erase_image", erased.getParent()));
        assertEquals(Color.YELLOW, shown(binding.photoImage).getPixel(5, 5));
    }

    private static BackgroundsActivity loaded() throws Exception {
        return openLoaded(BackgroundsActivity.class, a -> a.eraseBitmap);
    }

    @Test
    public void opensWithLagnaAndShowsTheCutOutPhoto() throws Exception {
        BackgroundsActivity activity = open(BackgroundsActivity.class, photo(true));
        Bitmap lagna = assertLoadsCutOut(activity, activity.binding, R.drawable.lagna, () -> activity.eraseBitmap);
        float[] centre = {activity.photoWidth / 2f, activity.photoHeight / 2f};
        activity.binding.photoImage.getImageMatrix().mapPoints(centre);
        // The photo's centre lines up with the middle of the lagna art, and the start scale is
        // exactly 1.5.
        assertEquals(lagna.getWidth() / 2f, centre[0], 0.5f);
        assertEquals(1.5f, activity.scale, 0f);
    }

    @Test
    public void missingPhotoOrNoSubjectEndsTheScreen() throws Exception {
        assertEndsWithoutPhotoOrSubject(BackgroundsActivity.class, a -> a.eraseBitmap);
    }

    @Test
    public void touchMovesTurnsAndZoomsThePhoto() throws Exception {
        BackgroundsActivity a = loaded();
        // The order of this array follows assertGestures: x, y, rotation, zoom, width, height.
        assertGestures(a.binding.photoImage,
                () -> new float[] {a.pivotX, a.pivotY, a.rotation, a.scale, a.photoWidth, a.photoHeight});
    }

    @Test
    public void panelGridSetsFreeBackgroundsAndOffersLockedOnes() throws Exception {
        BackgroundsActivity a = loaded();
        // Grid position 1 is the locked cell; it becomes selectedIndex 2, so its key is "bg_" plus
        // 2, which is "bg_2".
        assertGridUnlocks(a, a.binding, a.toolbarLayout, a.recyclerView, 35, a.toolLayout, a.applyButton,
                a.rotateButton, "bg_2");
        assertEquals("bg_", a.pointKeyPrefix);
        assertEquals(2, a.selectedIndex);
    }

    @Test
    public void flipMirrorsTheCutOutAndTogglesItsIcon() throws Exception {
        BackgroundsActivity activity = loaded();
        assertFlips(activity, activity.binding, activity.eraseBitmap);
        // The flip icon switches between flip_hor and flip_hor_clicked on each click.
        assertTrue(shown(activity.binding.flipIcon).sameAs(art(activity, R.drawable.flip_hor)));
        activity.binding.flipIcon.performClick();
        assertTrue(shown(activity.binding.flipIcon).sameAs(art(activity, R.drawable.flip_hor_clicked)));
        // A second flip mirrors the photo back, so the blue mark is at (0,0) again.
        assertEquals(Color.BLUE, shown(activity.binding.photoImage).getPixel(0, 0));
    }

    @Test
    public void screenshotSavesTheSceneAndOpensShare() throws Exception {
        BackgroundsActivity activity = loaded();
        assertScreenshotOpensShare(activity, activity.binding);
    }

    @Test
    public void processOpensTheEraserAndTakesItsResult() throws Exception {
        BackgroundsActivity activity = loaded();
        assertProcessRoundTrip(activity, activity.binding);
        // The width of 30 comes from the yellow eraser result.
        assertEquals(30, activity.eraseBitmap.getWidth());
    }

    @Test
    public void backTogglesTheExitBoxWhoseButtonsLeaveOrStay() throws Exception {
        BackgroundsActivity activity = loaded();
        assertExitBox(activity, activity.binding.exitLayout, activity.findViewById(R.id.close),
                activity.findViewById(R.id.back_arrow));
        // Both exit-box buttons must pass TestSupport's readability check with a threshold of 4.5.
        TestSupport.assertReadable(activity.findViewById(R.id.close), 4.5);
        TestSupport.assertReadable(activity.findViewById(R.id.back_arrow), 4.5);
    }
}
