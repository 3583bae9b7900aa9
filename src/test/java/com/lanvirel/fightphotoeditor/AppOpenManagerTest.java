package com.lanvirel.fightphotoeditor;

import static com.lanvirel.fightphotoeditor.TestSupport.advance;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import androidx.startup.InitializationProvider;

import ads.AdFlags;
import com.lanvirel.fightphotoeditor.openadclasses.AppOpenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.editor.MainApplication;

/** The application creates the app-open handler, which the process lifecycle drives. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    @Test
    public void processStartShowsFreshAdOrAsksForOne() {
        AppOpenManager manager = ((MainApplication) RuntimeEnvironment.getApplication()).appOpenManager;
        // Robolectric installs no manifest providers: run the startup provider the manifest declares.
        Robolectric.setupContentProvider(InitializationProvider.class,
                "com.lanvirel.fightphotoeditor.androidx-startup");
        assertNull(manager.loadCallback);

        // The first start of the process: no ad is loaded, so one is requested.
        AdFlags.interstitialShowing = false;
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), manager.currentActivity);
        assertNotNull(manager.loadCallback);
        assertNull(manager.appOpenAd);

        // ShareImage raised the flag before its interstitial: a start skips the ad and clears it.
        // (Called directly: managers of earlier tests in this JVM observe the process too.)
        com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback request = manager.loadCallback;
        AdFlags.interstitialShowing = true;
        manager.onStart();
        assertFalse(AdFlags.interstitialShowing);
        assertSame(request, manager.loadCallback);

        // An ad loaded for this test shows at the next start; closing it drops it and loads again.
        TestAd ad = new TestAd();
        manager.loadCallback.onAdLoaded(ad);
        returnToForeground(controller);
        assertSame(controller.get(), ad.shownOn);
        com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback firstLoad = manager.loadCallback;
        ad.callback.onAdDismissedFullScreenContent();
        assertNull(manager.appOpenAd);
        assertNotSame(firstLoad, manager.loadCallback);

        // A loaded ad older than four hours is stale: it is not shown, another is requested.
        TestAd stale = new TestAd();
        manager.loadCallback.onAdLoaded(stale);
        manager.loadTime -= 5 * 3600000L;
        com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback staleLoad = manager.loadCallback;
        returnToForeground(controller);
        assertNull(stale.shownOn);
        assertNotSame(staleLoad, manager.loadCallback);
        // Leave the process stopped for the tests that follow.
        controller.pause().stop();
        advance(1000);
    }

    private static void returnToForeground(ActivityController<Activity> controller) {
        controller.pause().stop();
        advance(1000);
        controller.restart().resume();
    }

    /** An app-open ad handed to the manager's load callback by the test. */
    private static final class TestAd extends com.google.android.gms.ads.appopen.AppOpenAd {
        Activity shownOn;
        FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shownOn = activity;
        }
    }
}
