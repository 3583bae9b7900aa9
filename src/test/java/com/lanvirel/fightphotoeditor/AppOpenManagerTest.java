package com.lanvirel.fightphotoeditor;

import static com.lanvirel.fightphotoeditor.TestSupport.advance;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import androidx.fragment.app.s_2;
import androidx.startup.InitializationProvider;

import com.google.android.gms.internal.ads.ek0;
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
        ek0.o = false;
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), manager.currentActivity);
        assertNotNull(manager.loadCallback);
        assertNull(manager.appOpenAd);

        // ShareImage raised the flag before its interstitial: a start skips the ad and clears it.
        // (Called directly: managers of earlier tests in this JVM observe the process too.)
        x3.a_2.a_3 request = manager.loadCallback;
        ek0.o = true;
        manager.onStart();
        assertFalse(ek0.o);
        assertSame(request, manager.loadCallback);

        // An ad loaded for this test shows at the next start; closing it drops it and loads again.
        TestAd ad = new TestAd();
        manager.loadCallback.b(ad);
        returnToForeground(controller);
        assertSame(controller.get(), ad.shownOn);
        x3.a_2.a_3 firstLoad = manager.loadCallback;
        ad.callback.f();
        assertNull(manager.appOpenAd);
        assertNotSame(firstLoad, manager.loadCallback);

        // A loaded ad older than four hours is stale: it is not shown, another is requested.
        TestAd stale = new TestAd();
        manager.loadCallback.b(stale);
        manager.loadTime -= 5 * 3600000L;
        x3.a_2.a_3 staleLoad = manager.loadCallback;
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
    private static final class TestAd extends x3.a_2 {
        Activity shownOn;
        s_2 callback;

        @Override
        public void c(s_2 callback) {
            this.callback = callback;
        }

        @Override
        public void d(Activity activity) {
            shownOn = activity;
        }
    }
}
