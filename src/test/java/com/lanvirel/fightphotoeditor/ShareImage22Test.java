package com.lanvirel.fightphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.internal.ads.kd;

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
import app.touch.AdFlowStarter;
import prefs.AppPreferenceHolder;

/** Share screen: shows the edited image, saves it to the gallery, shares it, rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class ShareImage22Test {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppPreferenceHolder.preferences = null;
        MainApplication.rewardedAd = null;
        MainApplication.interstitialAd = null;
    }

    /** Opens the screen the way EditingImage does: a directory holding temp_img.png. */
    private ShareImage22 open(boolean online, boolean consent) throws Exception {
        if (consent) {
            new AppPreferenceHolder(app);
            AppPreferenceHolder.preferences.edit().putBoolean("consent", true).commit();
        }
        File dir = app.getDir("BirdPhotoEditor", Context.MODE_PRIVATE);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "temp_img.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, ShareImage22.class).putExtra("imageToShare-uri", dir.getAbsolutePath());
        if (!online) {
            goOffline();
        }
        return Robolectric.buildActivity(ShareImage22.class, intent).setup().get();
    }

    private void goOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
    }

    /** Runs the main looper until the condition holds (work also runs on executor threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The saved row is a 40x30 PNG named FightPhotoEditor<n>.png under Pictures/FightPhotoEditor. */
    private void assertSavedInGallery(ShareImage22 activity) throws Exception {
        Uri uri = activity.savedImageUri;
        assertNotNull(uri);
        try (Cursor c = app.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.DATA}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertTrue(c.getString(0), c.getString(0).matches("FightPhotoEditor\\d{1,3}\\.png"));
            assertTrue(c.getString(1), c.getString(1).matches("Pictures/FightPhotoEditor/?"));
            try (FileInputStream in = new FileInputStream(c.getString(2))) {
                Bitmap saved = BitmapFactory.decodeStream(in);
                assertEquals(40, saved.getWidth());
                assertEquals(Color.RED, saved.getPixel(5, 5));
            }
        }
    }

    /** The chooser carries an image/png ACTION_SEND of the saved image. */
    private static void assertShared(ShareImage22 activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(activity.savedImageUri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void showsImageAndHidesLockedButtonsOffline() throws Exception {
        ShareImage22 activity = open(true, false);
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.shure)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ic_more_apps).getVisibility());

        ShareImage22 offline = open(false, false);
        assertEquals(View.GONE, offline.findViewById(R.id.ic_more_apps).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.facebook_post).getVisibility());
    }

    @Test
    public void saveButtonSavesToGallery() throws Exception {
        ShareImage22 activity = open(true, false);
        activity.findViewById(R.id.ic_save).performClick();
        assertTrue(activity.progressDialog.isShowing());
        advance(500);
        assertSavedInGallery(activity);
        assertFalse(activity.progressDialog.isShowing());
        assertTrue(activity.saveButton.isClickable());
    }

    @Test
    public void moreAppsUnlocksWithoutAdThenSavesAndShares() throws Exception {
        ShareImage22 activity = open(true, false);
        activity.findViewById(R.id.ic_more_apps).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        info.findViewById(R.id.cancel).performClick();
        assertFalse(info.isShowing());
        assertEquals(View.GONE, activity.moreAppsButton.getVisibility());
        assertTrue(activity.isShown);
        await(() -> activity.savedImageUri != null && !activity.progressDialog.isShowing());
        assertSavedInGallery(activity);
        assertShared(activity);

        // Unlocked: a later click saves and shares with no dialog.
        activity.savedImageUri = null;
        activity.moreAppsButton.performClick();
        assertTrue(activity.infoDialog == info);
        await(() -> activity.savedImageUri != null && !activity.progressDialog.isShowing());
        assertShared(activity);
    }

    @Test
    public void lockDialogsCloseAndOfflineUnlockOnlyToasts() throws Exception {
        ShareImage22 activity = open(true, false);
        activity.moreAppsButton.performClick();
        activity.infoDialog.findViewById(R.id.cross).performClick();
        assertFalse(activity.infoDialog.isShowing());
        assertTrue(activity.moreAppsButton.isClickable());
        activity.facebookButton.performClick();
        activity.exitDialog.findViewById(R.id.cross).performClick();
        assertFalse(activity.exitDialog.isShowing());
        assertTrue(activity.facebookButton.isClickable());

        // The network drops while a dialog is open: no unlock, no save.
        activity.facebookButton.performClick();
        goOffline();
        activity.exitDialog.findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please Connect to internet to unlock this Category ", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isLoading);
        assertFalse(activity.exitDialog.isShowing());
        assertNull(activity.savedImageUri);
    }

    @Test
    public void facebookPostUnlocksWithoutAdThenSaves() throws Exception {
        ShareImage22 activity = open(true, false);
        activity.facebookButton.performClick();
        assertTrue(activity.exitDialog.isShowing());
        activity.exitDialog.findViewById(R.id.cancel).performClick();
        assertEquals(View.GONE, activity.facebookButton.getVisibility());
        assertTrue(activity.isLoading);
        advance(500);
        assertSavedInGallery(activity);
        assertFalse(activity.progressDialog.isShowing());

        // Unlocked: the next click saves at once and re-enables the button it disabled.
        activity.savedImageUri = null;
        activity.facebookButton.performClick();
        assertFalse(activity.facebookButton.isClickable());
        advance(500);
        assertNotNull(activity.savedImageUri);
        assertTrue(activity.facebookButton.isClickable());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rewardedAdSavesWhenItCloses() throws Exception {
        kd.loadNextForTest();
        ShareImage22 activity = open(true, true);
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(MainApplication.rewardedAd);
        activity.facebookButton.performClick();
        activity.exitDialog.findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSavedInGallery(activity);
        assertEquals("Image saved successfully", ShadowToast.getTextOfLatestToast());
        assertNull(MainApplication.rewardedAd);
        assertFalse(activity.isLoading);
        assertTrue(activity.facebookButton.isClickable());
    }

    @Test
    public void interstitialSavesAndSharesWhenItCloses() throws Exception {
        ShareImage22 activity = open(true, true);
        ShadowDialog.getLatestDialog().cancel();
        kd.loadNextForTest();
        new AdFlowStarter(activity, 5);
        shadowOf(Looper.getMainLooper()).idle();
        activity.moreAppsButton.performClick();
        activity.infoDialog.findViewById(R.id.cancel).performClick();
        await(() -> activity.savedImageUri != null && !activity.progressDialog.isShowing());
        assertSavedInGallery(activity);
        assertShared(activity);
        assertFalse(activity.isShown);
    }

    @Test
    public void tryMoreSavesAndShares() throws Exception {
        ShareImage22 activity = open(true, false);
        activity.findViewById(R.id.try_more).performClick();
        await(() -> activity.savedImageUri != null && !activity.progressDialog.isShowing());
        assertSavedInGallery(activity);
        assertShared(activity);
    }

    @Test
    public void homeButtonReturnsToSecondActivity() throws Exception {
        ShareImage22 activity = open(true, false);
        activity.findViewById(R.id.ic_share).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backShowsExitOverlay() throws Exception {
        ShareImage22 activity = open(true, false);
        View overlay = activity.findViewById(R.id.activity_2_exit_view);
        assertEquals(View.GONE, overlay.getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        activity.findViewById(R.id.activity_2_herical_ads_loading2).performClick();
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        activity.findViewById(R.id.activity_2_herical_ads_loading1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateDialogShowsUntilAnswered() throws Exception {
        ShareImage22 activity = open(true, true);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.appInfoClose).performClick();
        assertFalse(rate.isShowing());

        // Closed without an answer: it comes again; "New Apps" opens the developer page.
        activity = open(true, true);
        rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.newAppInside).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"),
                shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(rate.isShowing());

        activity = open(true, true);
        rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.rateOnPlay).performClick();
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        assertFalse(rate.isShowing());

        open(true, true);
        assertTrue(ShadowDialog.getLatestDialog() == rate);
    }

    @Test
    public void adsRunThroughStandInAndShowNothing() throws Exception {
        ShareImage22 activity = open(true, true);
        ShadowDialog.getLatestDialog().cancel();
        activity.onWindowFocusChanged(true);
        advance(5000);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MainApplication.rewardedAd);
        assertNull(MainApplication.interstitialAd);
        assertEquals(0, activity.adView.getChildCount());
        assertFalse(activity.isFinishing());
    }
}
