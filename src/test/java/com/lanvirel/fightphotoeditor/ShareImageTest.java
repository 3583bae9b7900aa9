/*
 * Robolectric tests cover ShareImage, which receives its image as a URI string in the
 * "imageToShare-uri" extra. setUp saves a 20x10 blue PNG into the cache directory and keeps its
 * file URI, and open() builds the activity with setup(). install() adds a package with launcher
 * and image-share filters to the shadow package manager, so one test can see the toast before the
 * install and the explicit share after it. A recording WallpaperManager shadow, a paused
 * choreographer and the "FirstTime" preferences let the other tests check the wallpaper bitmap,
 * the animation progress over time and whether the rate dialog returns.
 */
package com.lanvirel.fightphotoeditor;

import static com.lanvirel.fightphotoeditor.TestSupport.advance;
import static com.lanvirel.fightphotoeditor.TestSupport.filled;
import static com.lanvirel.fightphotoeditor.TestSupport.idle;
import static com.lanvirel.fightphotoeditor.TestSupport.save;
import static com.lanvirel.fightphotoeditor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Other-version share screen, started by an explicit intent with the image as a URI. */
@RunWith(RobolectricTestRunner.class)
public class ShareImageTest {
    private Application app;
    private Uri imageUri;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Width 20 and blue are the values the wallpaper test reads back. The file URI is what
        // share intents must carry unchanged.
        imageUri = Uri.fromFile(save(filled(20, 10, Color.BLUE), new File(app.getCacheDir(), "shared.png")));
    }

    private ShareImage open(String uri) {
        return Robolectric.buildActivity(ShareImage.class,
                new Intent(app, ShareImage.class).putExtra("imageToShare-uri", uri)).setup().get();
    }

    /** Installs an app whose one activity is its launcher and takes image shares. */
    private ComponentName install(String pkg, String activity) throws Exception {
        ComponentName name = new ComponentName(pkg, activity);
        // The activity is added first, and the filters below are then attached to it by name.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(name);
        // MAIN plus LAUNCHER lets the package be found by a launcher query.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(name, launcher);
        IntentFilter share = new IntentFilter(Intent.ACTION_SEND);
        share.addCategory(Intent.CATEGORY_DEFAULT);
        share.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(name, share);
        return name;
    }

    @Test
    public void opensImageUriAndHidesActionBar() {
        ShareImage activity = open(imageUri.toString());
        assertFalse(activity.getSupportActionBar().isShowing());
        // A listener on multipleButton shows that the URI opened. For a file that does not exist,
        // no listener is set.
        assertTrue(activity.multipleButton.hasOnClickListeners());

        ShareImage missing = open(Uri.fromFile(new File(app.getCacheDir(), "none.png")).toString());
        assertFalse(missing.multipleButton.hasOnClickListeners());
    }

    @Test
    public void facebookAndInstagramShareToTheirAppsOrToast() throws Exception {
        ShareImage activity = open(imageUri.toString());
        // Nothing is installed yet, so the click shows a toast and starts no activity.
        activity.facebookButton.performClick();
        assertEquals("Facebook not installed, please try later", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName facebook = install("com.facebook.katana", "com.facebook.composer.ShareActivity");
        activity.facebookButton.performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // Once the app is installed, the share names its activity as the component and passes the
        // original URI as the stream.
        assertEquals(facebook, sent.getComponent());
        assertEquals(imageUri, sent.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.instagramButton.performClick();
        assertEquals("Instagram not installed, please try later", ShadowToast.getTextOfLatestToast());

        install("com.instagram.android", "com.instagram.share.ShareHandlerActivity");
        activity.instagramButton.performClick();
        sent = shadowOf(activity).getNextStartedActivity();
        // This share is aimed by package, not by component, with the same ACTION_SEND and stream.
        assertEquals("com.instagram.android", sent.getPackage());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(imageUri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Robolectric 4.18.1's own WallpaperManager shadow needs an API 36 class, so this one records. */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Static so that the test can read it from the class. It keeps the last image passed to
         * setBitmap.
         */
        static Bitmap bitmap;

        @Implementation
        protected int setBitmap(Bitmap image, Rect crop, boolean allowBackup, int which) {
            bitmap = image;
            return 1;
        }
    }

    @Test
    @Config(shadows = WallpaperShadow.class)
    public void wallpaperIsSetFromTheImage() {
        ShareImage activity = open(imageUri.toString());
        activity.wallpaperButton.performClick();
        // The stored bitmap has width 20 and is blue at (3, 3), so it came from the shared image.
        assertEquals(20, WallpaperShadow.bitmap.getWidth());
        assertEquals(Color.BLUE, WallpaperShadow.bitmap.getPixel(3, 3));
        assertEquals("Image set into WallPaper", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void multipleSharesThroughChooser() {
        ShareImage activity = open(imageUri.toString());
        activity.multipleButton.performClick();
        // The chooser wraps the send intent, which is read from EXTRA_INTENT below.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        assertEquals(imageUri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void animationFollowsTheTenSecondAnimator() throws Exception {
        // Frames then run only as the clock advances, not all at once when the screen shows.
        ShadowChoreographer.setPaused(true);
        ShareImage activity = open(imageUri.toString());
        LottieAnimationView view = activity.findViewById(R.id.animation_view2);
        // The composition loads asynchronously, so progress is not measured until it exists.
        waitFor(() -> view.getComposition() != null);
        // After 100 ms the animator has started. A further 5000 ms gives 5100 of 10000 ms, which
        // is about 0.51 and inside the 0.05 tolerance.
        advance(100);
        advance(5000);
        assertEquals(0.5f, view.getProgress(), 0.05f);
        // With 6000 ms more, the total of 11100 ms passes the end, so progress is held at 1.
        advance(6000);
        assertEquals(1f, view.getProgress(), 0.001f);
    }

    @Test
    public void rateDialogButtonsAndCancelRecordsSeen() {
        ShareImage activity = open(imageUri.toString());
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // "Rate now" opens the store details page for this package and closes the dialog.
        rate.findViewById(R.id.rate_now).performClick();
        assertFalse(rate.isShowing());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.lanvirel.fightphotoeditor"),
                shadowOf(activity).getNextStartedActivity().getData());

        // Dismissed through a button: not recorded, so it comes again; "later" only closes it.
        open(imageUri.toString());
        rate = ShadowDialog.getLatestDialog();
        // "Later" only closes the dialog and records nothing.
        rate.findViewById(R.id.suggestions).performClick();
        assertFalse(rate.isShowing());

        open(imageUri.toString());
        rate = ShadowDialog.getLatestDialog();
        // Only cancelling records the dialog as seen, by writing "IsFirstTime" under isFirstTime
        // in the FirstTime preferences.
        rate.cancel();
        idle();
        assertEquals("IsFirstTime", app.getSharedPreferences("FirstTime", Context.MODE_PRIVATE)
                .getString("isFirstTime", null));
        open(imageUri.toString());
        // With that value stored, the next open builds no dialog, so the latest is still the
        // cancelled one.
        assertTrue(ShadowDialog.getLatestDialog() == rate);
    }

    @Test
    public void adsFailQuietlyAndShowTheFallbackCard() {
        ShareImage activity = open(imageUri.toString());
        idle();
        // With no ad loaded, the full-screen ad layout and template_preferences stay GONE while
        // cardView is shown instead.
        assertEquals(View.GONE, activity.findViewById(R.id.fullscreenAd_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.cardView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.template_preferences).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
