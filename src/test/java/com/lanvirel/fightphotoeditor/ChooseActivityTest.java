/*
 * Robolectric tests for ChooseActivity, opened with a "category" extra. The test plays the outside
 * apps itself: it registers a camera activity, writes the captured file and returns results to the
 * activity's requests, or answers the gallery pick with a saved file. After a photo loads, the
 * crop panel is checked, then the aspect and rotate buttons. Process must write temp_img.png into
 * "Man Formal Photo Suit" and open the category's editor with that directory. The store buttons
 * and the back order are checked last.
 */
package com.lanvirel.fightphotoeditor;

import static com.lanvirel.fightphotoeditor.TestSupport.advance;
import static com.lanvirel.fightphotoeditor.TestSupport.assertPageOrOfflineToast;
import static com.lanvirel.fightphotoeditor.TestSupport.decode;
import static com.lanvirel.fightphotoeditor.TestSupport.filled;
import static com.lanvirel.fightphotoeditor.TestSupport.follow;
import static com.lanvirel.fightphotoeditor.TestSupport.idle;
import static com.lanvirel.fightphotoeditor.TestSupport.save;
import static com.lanvirel.fightphotoeditor.TestSupport.start;
import static com.lanvirel.fightphotoeditor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/** ChooseActivity: pick a photo by camera or gallery, crop it, hand it to the category's editor. */
@RunWith(RobolectricTestRunner.class)
public class ChooseActivityTest {

    /** FileProvider keeps its roots in a static cache; each test has its own storage dirs. */
    @Before
    public void forgetFileProviderRoots() {
        // FileProvider caches its roots in a static map; without clearing it, a test could resolve
        // paths against the storage directories of an earlier test.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    static ChooseActivity open(String category) {
        return start(ChooseActivity.class, new Intent().putExtra("category", category));
    }

    /** Takes a photo through the camera path: the test plays the camera app. */
    static Intent camera(ChooseActivity activity, byte[] garbage) throws Exception {
        // A capture intent only resolves to an activity that declares the action with the DEFAULT
        // category, so both are registered for a fake camera.
        ComponentName camera = new ComponentName("cam", "cam.Camera");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, filter);
        activity.findViewById(R.id.imageCamera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written where the provider URI points: the app's external Pictures
        // directory, under the URI's last path segment.
        File photo = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        // A null argument gives a readable 400x200 red PNG; any bytes given are written raw and
        // cannot be decoded.
        if (garbage == null) {
            save(filled(400, 200, Color.RED), photo);
        } else {
            Files.write(photo.toPath(), garbage);
        }
        // The result has no data, the same as a camera that wrote to EXTRA_OUTPUT, and idle runs
        // the work the result posts.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
        return capture;
    }

    static int color(ChooseActivity activity, int res) {
        return activity.getResources().getColor(res);
    }

    @Test
    public void cameraPhotoIsFittedIntoTheCropperAndAnUnreadableOneToasts() throws Exception {
        ChooseActivity activity = open("bg");
        camera(activity, new byte[] {1, 2, 3});
        // Three unreadable bytes give a toast and leave the crop panel hidden.
        assertEquals("Incompatible image", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.cropContainer.getVisibility());
        Intent capture = camera(activity, null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.lanvirel.fightphotoeditor.fileprovider", output.getAuthority());
        assertEquals(View.VISIBLE, activity.cropContainer.getVisibility());
        // The 400x200 photo is scaled to the screen width with its 2:1 shape kept; a 1080-pixel
        // screen gives 1080x540, within one pixel.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, activity.currentBitmap.getWidth());
        assertEquals(width / 2, activity.currentBitmap.getHeight(), 1);
        assertEquals(width, activity.cropImageView.getLayoutParams().width);
        assertFalse(activity.cropImageView.isFixAspectRatio());
        // the shown crop panel lies over the camera/gallery card: a tap there starts no camera
        View card = activity.findViewById(R.id.cv_image_eraser_gallery);
        float x = card.getLeft() + card.getWidth() / 4f, y = card.getTop() + card.getHeight() / 2f;
        // The touches go through the card's parent, so whatever view is on top receives them; the
        // crop panel takes them, and no camera is started.
        TestSupport.touch((View) card.getParent(), MotionEvent.ACTION_DOWN, x, y);
        TestSupport.touch((View) card.getParent(), MotionEvent.ACTION_UP, x, y);
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void galleryPhotoLoadsThroughGlideAndTheLoadingDialogCloses() throws Exception {
        ChooseActivity activity = open("edit");
        activity.findViewById(R.id.imageGallery).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent pick = started.intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery pick uses request code 20.
        assertEquals(20, started.requestCode);
        Uri photo = Uri.fromFile(save(filled(300, 600, Color.RED), new File(activity.getFilesDir(), "picked.png")));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // The dialog shows while Glide decodes the picked file and closes when the crop view has
        // an image.
        assertTrue(activity.progressDialog.isShowing());
        waitFor(() -> !activity.progressDialog.isShowing());
        assertEquals(View.VISIBLE, activity.cropContainer.getVisibility());
        assertNotNull(activity.cropImageView.getCroppedImage());
        // After a load, free aspect is the highlighted choice.
        assertEquals(color(activity, R.color.tool_reset), activity.aspectOnButton.getCurrentTextColor());
        assertEquals(color(activity, R.color.tool_selected), activity.aspectOffButton.getCurrentTextColor());
    }

    @Test
    public void aspectButtonsFixAndFreeTheFrame() throws Exception {
        ChooseActivity activity = open("bg");
        camera(activity, null);
        // one grey under every label colour the bar gets, the loaded photo's dark Square included
        TestSupport.assertReadable(activity.aspectOnButton, 3);
        activity.aspectOnButton.performClick();
        assertTrue(activity.cropImageView.isFixAspectRatio());
        // The pressed button gets button_text and the other gets white; the next click swaps them.
        assertEquals(color(activity, R.color.button_text), activity.aspectOnButton.getCurrentTextColor());
        assertEquals(color(activity, R.color.white), activity.aspectOffButton.getCurrentTextColor());
        TestSupport.assertReadable(activity.aspectOnButton, 3);
        TestSupport.assertReadable(activity.aspectOffButton, 3);
        activity.aspectOffButton.performClick();
        assertFalse(activity.cropImageView.isFixAspectRatio());
        assertEquals(color(activity, R.color.white), activity.aspectOnButton.getCurrentTextColor());
        assertEquals(color(activity, R.color.button_text), activity.aspectOffButton.getCurrentTextColor());
    }

    @Test
    public void rotateTurnsThePhotoAndResetsItsTint() throws Exception {
        ChooseActivity activity = open("bg");
        camera(activity, null);
        activity.rotateButton.performClick();
        // One rotate click turns the crop by 90 degrees; its highlight goes back to tool_reset
        // after 300 ms.
        assertEquals(90, activity.cropImageView.getRotatedDegrees());
        assertEquals(color(activity, R.color.button_text), activity.rotateButton.getCurrentTextColor());
        advance(300);
        assertEquals(color(activity, R.color.tool_reset), activity.rotateButton.getCurrentTextColor());
    }

    @Test
    public void processWritesTheCropAndOpensTheCategoryEditor() throws Exception {
        String[] categories = {"bg", "edit", "movie"};
        Class<?>[] editors = {BackgroundsActivity.class, EditingImage.class, MovieEffectActivity.class};
        for (int i = 0; i < categories.length; i++) {
            ChooseActivity activity = open(categories[i]);
            File dir = activity.getDir("Man Formal Photo Suit", Context.MODE_PRIVATE);
            // A stale file in the directory must be gone after Process, so only temp_img.png is
            // left.
            assertTrue(new File(dir, "old.png").createNewFile());
            camera(activity, null);
            activity.processButton.performClick();
            assertTrue(activity.progressDialog.isShowing());
            // Advancing 500 ms lets the posted save run and start the editor.
            advance(500);
            Intent editor = follow(activity, editors[i]);
            assertEquals(dir.getAbsolutePath(), editor.getStringExtra("image_Uri"));
            assertEquals(1, dir.list().length);
            assertNotNull(decode(new File(dir, "temp_img.png")));
            assertFalse(activity.progressDialog.isShowing());
            assertEquals(View.INVISIBLE, activity.cropContainer.getVisibility());
        }
    }

    @Test
    public void processThatCannotWriteTheCropOpensNoEditor() throws Exception {
        ChooseActivity activity = open("bg");
        File dir = activity.getDir("Man Formal Photo Suit", Context.MODE_PRIVATE);
        // a folder in the way of temp_img.png: the file cannot be opened for writing
        assertTrue(new File(dir, "temp_img.png/x").mkdirs());
        camera(activity, null);
        activity.processButton.performClick();
        advance(500);
        // the last screen started is still the camera
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void storeButtonsOpenPagesOrToastOffline() {
        ChooseActivity activity = open("bg");
        activity.findViewById(R.id.moreAppsButton).performClick();
        // More apps opens a store page for the developer name in the URI.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("id=Example+Games"));
        // The free-apps button either opens a page or, when offline, shows the given toast.
        Intent page = assertPageOrOfflineToast(activity, activity.findViewById(R.id.freeAppsButton), "Please Connect To Internet");
        assertTrue(page.getDataString().endsWith("id=Demo+Apps"));
    }

    @Test
    public void backHidesTheCropPanelFirst() throws Exception {
        ChooseActivity activity = open("bg");
        camera(activity, null);
        // The first back press only hides the crop panel; the second one ends the screen.
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, activity.cropContainer.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
