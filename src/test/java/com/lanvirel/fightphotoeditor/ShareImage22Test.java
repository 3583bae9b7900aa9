/*
 * Robolectric tests drive ShareImage22 through saving, sharing, the two lock dialogs, the rate
 * dialog and ad loading. Each test begins after clearStatics(), and then open() builds the
 * activity from an intent whose extra names a directory holding a 40x30 red bitmap, writing
 * consent first when asked. After a click, a test uses advance, idle or waitFor so that the save
 * and its progress dialog finish before it checks anything. assertSavedInGallery then reads the
 * MediaStore row behind savedImageUri and decodes its file, and assertShared pops the chooser
 * intent that the activity started.
 */
package com.lanvirel.fightphotoeditor;

import static com.lanvirel.fightphotoeditor.TestSupport.advance;
import static com.lanvirel.fightphotoeditor.TestSupport.assertExitBox;
import static com.lanvirel.fightphotoeditor.TestSupport.clearStatics;
import static com.lanvirel.fightphotoeditor.TestSupport.consent;
import static com.lanvirel.fightphotoeditor.TestSupport.decode;
import static com.lanvirel.fightphotoeditor.TestSupport.filled;
import static com.lanvirel.fightphotoeditor.TestSupport.follow;
import static com.lanvirel.fightphotoeditor.TestSupport.idle;
import static com.lanvirel.fightphotoeditor.TestSupport.offline;
import static com.lanvirel.fightphotoeditor.TestSupport.photoDir;
import static com.lanvirel.fightphotoeditor.TestSupport.shown;
import static com.lanvirel.fightphotoeditor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import app.editor.MainApplication;
import app.touch.AdFlowStarter;

/** Share screen: shows the edited image, saves it to the gallery, shares it, rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class ShareImage22Test {
    private Application app;

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from what clearStatics resets and not from
        // fields a previous test left set.
        app = RuntimeEnvironment.getApplication();
        clearStatics();
    }

    /** Opens the screen the way EditingImage does: a directory holding temp_img.png. */
    private ShareImage22 open(boolean consent) throws Exception {
        // Consent has to be written before buildActivity, because setup() runs onCreate. Tests
        // that pass true then find a dialog on screen, which they cancel or answer before going
        // on.
        if (consent) {
            consent();
        }
        // The width of 40 and the red colour are what assertSavedInGallery and the display check
        // later compare against.
        String dir = photoDir(filled(40, 30, Color.RED));
        // setup() takes the activity through create, start and resume, so its views and dialogs
        // exist when this returns.
        return Robolectric.buildActivity(ShareImage22.class,
                new Intent(app, ShareImage22.class).putExtra("imageToShare-uri", dir)).setup().get();
    }

    /** The saved row is a 40x30 PNG named FightPhotoEditor<n>.png under Pictures/FightPhotoEditor. */
    private void assertSavedInGallery(ShareImage22 activity) throws Exception {
        Uri uri = activity.savedImageUri;
        assertNotNull(uri);
        // Column order fixes the indexes used below: 0 is the display name, 1 is the relative path
        // and 2 is the file path.
        try (Cursor c = app.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.DATA}, null, null, null)) {
            assertTrue(c.moveToFirst());
            // One to three digits are accepted. For example, FightPhotoEditor7.png passes, but
            // FightPhotoEditor1234.png or a name without a number fails.
            assertTrue(c.getString(0), c.getString(0).matches("FightPhotoEditor\\d{1,3}\\.png"));
            // The trailing slash is optional, so both "Pictures/FightPhotoEditor" and
            // "Pictures/FightPhotoEditor/" are accepted.
            assertTrue(c.getString(1), c.getString(1).matches("Pictures/FightPhotoEditor/?"));
            // Decoding the file at the DATA path proves that the pixels were written, not just
            // that a row was inserted.
            Bitmap saved = decode(new File(c.getString(2)));
            assertEquals(40, saved.getWidth());
            // (5, 5) lies inside the 40x30 image, so a red pixel there shows that the source
            // bitmap was copied.
            assertEquals(Color.RED, saved.getPixel(5, 5));
        }
    }

    /** The chooser carries an image/png ACTION_SEND of the saved image. */
    private static void assertShared(ShareImage22 activity) {
        // getNextStartedActivity removes the intent it returns, so each call of assertShared needs
        // a new share to have started since the last one.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, so the action, type and stream
        // are checked on this inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The stream must be the gallery row just saved, not the temp file that the activity was
        // opened with.
        assertEquals(activity.savedImageUri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void showsImageAndHidesLockedButtonsOffline() throws Exception {
        ShareImage22 activity = open(false);
        // The width of 40 shows that the image from the directory is what R.id.shure displays.
        assertEquals(40, shown(activity.findViewById(R.id.shure)).getWidth());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ic_more_apps).getVisibility());

        // The first activity was built online, so it keeps ic_more_apps visible. Only an activity
        // created after offline() hides both locked buttons.
        offline(app);
        ShareImage22 offline = open(false);
        assertEquals(View.GONE, offline.findViewById(R.id.ic_more_apps).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.facebook_post).getVisibility());
    }

    @Test
    public void saveButtonSavesToGallery() throws Exception {
        ShareImage22 activity = open(false);
        // The progress dialog appears at once on the click, before any of the save work has run.
        activity.findViewById(R.id.ic_save).performClick();
        assertTrue(activity.progressDialog.isShowing());
        // 500 ms of looper time lets the save finish. The dialog is then gone and saveButton can
        // be clicked again.
        advance(500);
        assertSavedInGallery(activity);
        assertFalse(activity.progressDialog.isShowing());
        assertTrue(activity.saveButton.isClickable());
    }

    @Test
    public void moreAppsUnlocksWithoutAdThenSavesAndShares() throws Exception {
        ShareImage22 activity = open(false);
        // The first click only shows the info dialog. Pressing its cancel button is what unlocks
        // the button and starts the save.
        activity.findViewById(R.id.ic_more_apps).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        info.findViewById(R.id.cancel).performClick();
        assertFalse(info.isShowing());
        // Once unlocked, moreAppsButton is GONE and isShown is true on this path, where no ad is
        // loaded.
        assertEquals(View.GONE, activity.moreAppsButton.getVisibility());
        assertTrue(activity.isShown);
        // waitFor polls until both conditions hold, since the save and share complete later than
        // the click.
        waitFor(() -> activity.savedImageUri != null && !activity.progressDialog.isShowing());
        assertSavedInGallery(activity);
        assertShared(activity);

        // Unlocked: a later click saves and shares with no dialog.
        activity.savedImageUri = null;
        // savedImageUri was cleared just before, so the wait below passes only on a new save.
        // performClick still runs the listener although the button is GONE.
        activity.moreAppsButton.performClick();
        // The same infoDialog object means that the unlocked click built no new dialog.
        assertTrue(activity.infoDialog == info);
        waitFor(() -> activity.savedImageUri != null && !activity.progressDialog.isShowing());
        assertShared(activity);
    }

    @Test
    public void lockDialogsCloseAndOfflineUnlockOnlyToasts() throws Exception {
        ShareImage22 activity = open(false);
        activity.moreAppsButton.performClick();
        // The cross closes the dialog without unlocking, so the button stays clickable and nothing
        // is saved.
        activity.infoDialog.findViewById(R.id.cross).performClick();
        assertFalse(activity.infoDialog.isShowing());
        assertTrue(activity.moreAppsButton.isClickable());
        activity.facebookButton.performClick();
        activity.exitDialog.findViewById(R.id.cross).performClick();
        assertFalse(activity.exitDialog.isShowing());
        assertTrue(activity.facebookButton.isClickable());

        // The network drops while a dialog is open: no unlock, no save.
        activity.facebookButton.performClick();
        // The network drops after exitDialog is shown but before cancel, so the check runs when
        // the unlock is attempted, not when the dialog opens.
        offline(app);
        activity.exitDialog.findViewById(R.id.cancel).performClick();
        idle();
        // The text must match exactly, including the trailing space.
        assertEquals("Please Connect to internet to unlock this Category ", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isLoading);
        assertFalse(activity.exitDialog.isShowing());
        assertNull(activity.savedImageUri);
    }

    @Test
    public void facebookPostUnlocksWithoutAdThenSaves() throws Exception {
        ShareImage22 activity = open(false);
        // The first click only opens exitDialog. Pressing its cancel button unlocks the button and
        // begins a save.
        activity.facebookButton.performClick();
        assertTrue(activity.exitDialog.isShowing());
        activity.exitDialog.findViewById(R.id.cancel).performClick();
        assertEquals(View.GONE, activity.facebookButton.getVisibility());
        // isLoading stays true until the save finishes, which the 500 ms advance below allows.
        assertTrue(activity.isLoading);
        advance(500);
        assertSavedInGallery(activity);
        assertFalse(activity.progressDialog.isShowing());

        // Unlocked: the next click saves at once and re-enables the button it disabled.
        activity.savedImageUri = null;
        activity.facebookButton.performClick();
        // While this save runs the button is not clickable. After the advance it is clickable
        // again, and no share is started on this path.
        assertFalse(activity.facebookButton.isClickable());
        advance(500);
        assertNotNull(activity.savedImageUri);
        assertTrue(activity.facebookButton.isClickable());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rewardedAdSavesWhenItCloses() throws Exception {
        // Called before open(true). Once the rate dialog is cancelled and the looper idles,
        // MainApplication.rewardedAd is expected to hold an ad.
        RewardedInterstitialAd.loadNextForTest();
        ShareImage22 activity = open(true);
        // After open(true) the latest dialog is the rate dialog, which has to be dismissed before
        // the buttons are used.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertNotNull(MainApplication.rewardedAd);
        activity.facebookButton.performClick();
        activity.exitDialog.findViewById(R.id.cancel).performClick();
        idle();
        assertSavedInGallery(activity);
        assertEquals("Image saved successfully", ShadowToast.getTextOfLatestToast());
        // The ad is cleared once used, so the save, the toast and the re-enabled button all follow
        // its close.
        assertNull(MainApplication.rewardedAd);
        assertFalse(activity.isLoading);
        assertTrue(activity.facebookButton.isClickable());
    }

    @Test
    public void interstitialSavesAndSharesWhenItCloses() throws Exception {
        ShareImage22 activity = open(true);
        ShadowDialog.getLatestDialog().cancel();
        RewardedInterstitialAd.loadNextForTest();
        // Built after loadNextForTest and then idled, so whatever it loads is in place before
        // moreAppsButton is clicked.
        new AdFlowStarter(activity, 5);
        idle();
        activity.moreAppsButton.performClick();
        activity.infoDialog.findViewById(R.id.cancel).performClick();
        waitFor(() -> activity.savedImageUri != null && !activity.progressDialog.isShowing());
        assertSavedInGallery(activity);
        assertShared(activity);
        // Unlike the unlock without an ad, isShown ends false here once the ad has run.
        assertFalse(activity.isShown);
    }

    @Test
    public void moreAppsWithAnAdButNoConsentUnlocksWithoutTheAd() throws Exception {
        ShareImage22 activity = open(false);
        // An ad is present but open(false) wrote no consent, so the unlock runs without it and
        // isShown becomes true.
        MainApplication.interstitialAd = new RewardedInterstitialAd();
        activity.moreAppsButton.performClick();
        activity.infoDialog.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isShown);
        waitFor(() -> activity.savedImageUri != null && !activity.progressDialog.isShowing());
        assertSavedInGallery(activity);
        assertShared(activity);
    }

    @Test
    public void tryMoreSavesAndShares() throws Exception {
        ShareImage22 activity = open(false);
        activity.findViewById(R.id.try_more).performClick();
        waitFor(() -> activity.savedImageUri != null && !activity.progressDialog.isShowing());
        assertSavedInGallery(activity);
        assertShared(activity);
    }

    @Test
    public void tryMoreBelowApi29SharesNothingWhenTheFileCannotBeWritten() throws Exception {
        ShareImage22 activity = open(false);
        // A plain file is created where the FightPhotoEditor folder would go, so that folder
        // cannot be made and the image cannot be written under it.
        File folder = new File(Environment.getExternalStorageDirectory(), "FightPhotoEditor");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT forced to 28 sends the save down its branch for releases below API 29.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            activity.findViewById(R.id.try_more).performClick();
            waitFor(() -> !activity.progressDialog.isShowing());
            assertNull(activity.savedImageUri);
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restored in finally, so a failed assertion cannot leave later tests running as API
            // 28.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void homeButtonReturnsToSecondActivity() throws Exception {
        ShareImage22 activity = open(false);
        activity.findViewById(R.id.ic_share).performClick();
        Intent home = follow(activity, SecondActivity.class);
        // The flags must equal exactly NEW_TASK | CLEAR_TOP, with no other bits set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backShowsExitOverlay() throws Exception {
        ShareImage22 activity = open(false);
        View overlay = activity.findViewById(R.id.activity_2_exit_view);
        assertEquals(View.GONE, overlay.getVisibility());
        // The overlay starts GONE. It is handed to assertExitBox together with the two loading
        // views, loading2 before loading1.
        assertExitBox(activity, overlay, activity.findViewById(R.id.activity_2_herical_ads_loading2),
                activity.findViewById(R.id.activity_2_herical_ads_loading1));
    }

    @Test
    public void rateDialogShowsUntilAnswered() throws Exception {
        ShareImage22 activity = open(true);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Closing without an answer records nothing, so the next open(true) shows the dialog
        // again.
        rate.findViewById(R.id.appInfoClose).performClick();
        assertFalse(rate.isShowing());

        // Closed without an answer: it comes again; "New Apps" opens the developer page.
        activity = open(true);
        rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // "New Apps" starts a view intent for the developer store page and also dismisses the
        // dialog.
        rate.findViewById(R.id.newAppInside).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"),
                shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(rate.isShowing());

        activity = open(true);
        rate = ShadowDialog.getLatestDialog();
        // Rating starts a market: intent, and this answer is recorded.
        rate.findViewById(R.id.rateOnPlay).performClick();
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        assertFalse(rate.isShowing());

        open(true);
        // No new dialog was built, so the latest dialog is still the one answered with rateOnPlay.
        assertTrue(ShadowDialog.getLatestDialog() == rate);
    }

    @Test
    public void adsRunThroughStandInAndShowNothing() throws Exception {
        ShareImage22 activity = open(true);
        ShadowDialog.getLatestDialog().cancel();
        // Window focus is given by a direct call, so any work the activity starts on focus runs
        // before the clock advances.
        activity.onWindowFocusChanged(true);
        advance(5000);
        // A real sleep gives work off the main looper time to post back, and idle() then runs what
        // was posted.
        Thread.sleep(200);
        idle();
        assertNull(MainApplication.rewardedAd);
        assertNull(MainApplication.interstitialAd);
        // adView has no children, so no banner was added.
        assertEquals(0, activity.adView.getChildCount());
        assertFalse(activity.isFinishing());
    }
}
