/*
 * Tests the home screen by building it through one ActivityController per test, running setup and
 * idling the main looper. The tests then call its click handlers, back, permission results and
 * focus changes directly. Some tests force SDK_INT and restore it in a finally block.
 * Network-dependent tests switch the device offline through TestSupport and expect a toast instead
 * of a started activity. Consent and permission-bar tests use TestSupport's advance, waitFor and
 * idle to move time on and wait for conditions before checking views.
 */
package com.lanvirel.fightphotoeditor;

import static com.lanvirel.fightphotoeditor.TestSupport.advance;
import static com.lanvirel.fightphotoeditor.TestSupport.assertPageOrOfflineToast;
import static com.lanvirel.fightphotoeditor.TestSupport.follow;
import static com.lanvirel.fightphotoeditor.TestSupport.idle;
import static com.lanvirel.fightphotoeditor.TestSupport.offline;
import static com.lanvirel.fightphotoeditor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.snackbar.SnackbarContentLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import prefs.AppPreferenceHolder;

/** Home screen (SecondActivity): buttons, permission bar, start-up consent work. */
@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {
    /**
     * These are the literal permission strings, matching the Manifest.permission constants for
     * storage write and read.
     */
    static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    static final String READ = "android.permission.READ_EXTERNAL_STORAGE";

    /**
     * Each test instance gets its own controller. open() sets it up, and
     * destroyClearsNativeLayoutAndCache later needs this same controller to pause, stop and
     * destroy the screen.
     */
    ActivityController<SecondActivity> controller = Robolectric.buildActivity(SecondActivity.class, new Intent());

    SecondActivity open() {
        SecondActivity activity = controller.setup().get();
        idle();
        return activity;
    }

    static void answerWrite(SecondActivity activity, int result) {
        // Request code 51 is the code the screen uses for the write request, as the Next test
        // checks. In the results, 0 is PERMISSION_GRANTED and -1 PERMISSION_DENIED.
        activity.onRequestPermissionsResult(51, new String[] {WRITE}, new int[] {result});
        idle();
    }

    @Test
    public void nextBelowApi33AsksWriteThenReadThenOpensCategories() {
        SecondActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 32 so the click takes the pre-33 storage path; the finally block
        // restores it even when an assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            View next = activity.findViewById(R.id.nextButton);
            next.performClick();
            assertEquals(51, shadow.getLastRequestedPermission().requestCode);
            assertEquals(WRITE, shadow.getLastRequestedPermission().requestedPermissions[0]);
            // With WRITE granted, the second click moves on to READ under request code 1.
            shadowOf(activity.getApplication()).grantPermissions(WRITE);
            next.performClick();
            assertEquals(1, shadow.getLastRequestedPermission().requestCode);
            assertEquals(READ, shadow.getLastRequestedPermission().requestedPermissions[0]);
            // Every intent started so far is drained and must lack a component, so no screen of
            // the app opened before READ was granted.
            for (Intent started; (started = shadow.getNextStartedActivity()) != null; ) {
                assertNull(started.getComponent());
            }
            shadowOf(activity.getApplication()).grantPermissions(READ);
            // After READ is granted, the third click must lead to CategorySelectionActivity, which
            // follow checks once SDK_INT is back.
            next.performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        follow(activity, CategorySelectionActivity.class);
    }

    @Test
    public void backThenExitClosesTheApp() {
        SecondActivity activity = open();
        activity.onBackPressed();
        // the exit box lies over "Start": a tap at the centre of "Exit" reaches "Exit"
        int[] at = new int[2];
        // The tap point is grantButton's centre in window coordinates.
        activity.grantButton.getLocationInWindow(at);
        float x = at[0] + activity.grantButton.getWidth() / 2f, y = at[1] + activity.grantButton.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        // DOWN then UP go through the decor view, so normal touch dispatch picks whatever view
        // lies on top at that point instead of a chosen view being clicked.
        TestSupport.touch(window, MotionEvent.ACTION_DOWN, x, y);
        TestSupport.touch(window, MotionEvent.ACTION_UP, x, y);
        idle();
        assertTrue(activity.isFinishing());
        // The screen finishes and starts no other activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void settingsButtonHidesRootAndOpensDeveloperPageOrToastsOffline() {
        SecondActivity activity = open();
        activity.onBackPressed();
        activity.settingsButton.performClick();
        // The click hides rootLayout as well as opening the developer page.
        assertEquals(View.INVISIBLE, activity.rootLayout.getVisibility());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        // Offline, a second click starts nothing and shows the connect toast instead.
        offline(activity);
        activity.settingsButton.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please Connect To Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyIconOpensPolicyPageOrToastsOffline() {
        SecondActivity activity = open();
        // The helper clicks leftImage and returns the page intent. Its offline toast wording is
        // checked exactly, and it differs in case from the settings button's toast.
        Intent page = assertPageOrOfflineToast(activity, activity.leftImage, "Please connect to Internet");
        assertEquals("http://203.0.113.10/privacypolicynew.php", page.getDataString());
    }

    @Test
    public void consentIconAsksForPrivacyOptionsFormOrToastsOffline() {
        SecondActivity activity = open();
        activity.rightImage.performClick();
        // the consent stand-in answers the dismiss listener on the main thread, without a form
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(AppPreferenceHolder.preferences.contains("consent"));
        offline(activity);
        activity.rightImage.performClick();
        // Offline, the click queues nothing, so the looper stays idle and only the toast appears.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals("Please connect to the Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedWritePermissionShowsBarWhoseEnableOpensAppSettings() {
        SecondActivity activity = open();
        // a cancelled request delivers no results and shows no bar
        activity.onRequestPermissionsResult(51, new String[0], new int[0]);
        // The bar is never created.
        assertNull(activity.snackbar);
        // A denied write result creates the bar and shows it.
        answerWrite(activity, -1);
        assertTrue(activity.snackbar.isShown());
        // The message and action views are read from the first child of the bar's view, so their
        // text and colours can be checked.
        SnackbarContentLayout content = (SnackbarContentLayout) ((ViewGroup) activity.snackbar.getView()).getChildAt(0);
        assertEquals("App Requires Storage Permissions Please Enable it", content.getMessageView().getText().toString());
        assertEquals(Color.WHITE, ((TextView) content.getMessageView()).getCurrentTextColor());
        assertEquals("ENABLE", content.getActionView().getText().toString());
        assertEquals(Color.RED, content.getActionView().getCurrentTextColor());
        content.getActionView().performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // ENABLE opens the app-details settings page for this package.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:com.lanvirel.fightphotoeditor"), settings.getData());
    }

    @Test
    public void barGoesAfterTwoSecondsOrWhenGrantedOrOnBack() {
        SecondActivity activity = open();
        activity.onRequestPermissionsResult(51, new String[] {WRITE}, new int[] {-1});
        // The bar is still shown at 1900 ms and gone after 2900 ms, which brackets a two-second
        // display.
        advance(1900);
        assertTrue(activity.snackbar.isShownOrQueued());
        advance(1000);
        assertFalse(activity.snackbar.isShownOrQueued());

        answerWrite(activity, -1);
        // A later grant hides a bar shown by a previous denial.
        answerWrite(activity, 0);
        assertFalse(activity.snackbar.isShownOrQueued());

        answerWrite(activity, -1);
        // Back while the bar shows dismisses it, keeps rootLayout visible and leaves the screen
        // open.
        activity.onBackPressed();
        idle();
        assertFalse(activity.snackbar.isShownOrQueued());
        assertEquals(View.VISIBLE, activity.rootLayout.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void consentIconFollowsStoredConsent() throws Exception {
        SecondActivity activity = open();
        // no consent is obtained and none is stored: the load task ends with rightImage shown
        waitFor(() -> activity.rightImage.getVisibility() == View.VISIBLE);
        // A non-null consentInformation shows the load task ran.
        assertNotNull(AppPreferenceHolder.consentInformation);
        // the focus refresh ends the same way, also from a hidden button
        activity.rightImage.setVisibility(View.GONE);
        activity.onWindowFocusChanged(true);
        // advance moves the clock on five seconds, and waitFor then checks the icon until the
        // refresh has shown it again.
        advance(5000);
        waitFor(() -> activity.rightImage.getVisibility() == View.VISIBLE);
        // with consent stored the refresh's last step hides it
        TestSupport.consent();
        activity.onWindowFocusChanged(true);
        advance(5000);
        waitFor(() -> activity.rightImage.getVisibility() == View.GONE);
    }

    @Test
    public void focusRefreshNeedsANetwork() throws Exception {
        SecondActivity activity = open();
        waitFor(() -> activity.rightImage.getVisibility() == View.VISIBLE);
        // The icon is hidden first, so any refresh that ran would make it visible again.
        activity.rightImage.setVisibility(View.GONE);
        offline(activity);
        activity.onWindowFocusChanged(true);
        advance(5000);
        // A short real sleep plus idle gives background work time to post back. The icon staying
        // GONE shows no refresh ran while offline.
        Thread.sleep(200);
        idle();
        assertEquals(View.GONE, activity.rightImage.getVisibility());
    }

    @Test
    public void destroyClearsNativeLayoutAndCache() throws Exception {
        SecondActivity activity = open();
        ViewGroup nativeLayout = activity.findViewById(R.id.nativeLayout);
        // A child view and a cache file are added so destroy has something of each to clear.
        nativeLayout.addView(new View(activity));
        File cached = new File(activity.getCacheDir(), "x.tmp");
        assertTrue(cached.createNewFile());
        // After pause, stop and destroy, nativeLayout is empty and the cache file no longer
        // exists.
        controller.pause().stop().destroy();
        assertEquals(0, nativeLayout.getChildCount());
        assertFalse(cached.exists());
    }
}
