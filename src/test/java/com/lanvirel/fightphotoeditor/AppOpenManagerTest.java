package com.lanvirel.fightphotoeditor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.google.android.gms.internal.ads.ek0;
import com.lanvirel.fightphotoeditor.openadclasses.AppOpenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.editor.MainApplication;

/** The application creates the app-open handler, which the process lifecycle drives. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    @Test
    public void processStartAsksForAnAppOpenAdUnlessShareImageSkipsIt() {
        AppOpenManager manager = ((MainApplication) RuntimeEnvironment.getApplication()).appOpenManager;
        // Robolectric installs no manifest providers: run the startup provider the manifest declares.
        Robolectric.setupContentProvider(InitializationProvider.class,
                "com.lanvirel.fightphotoeditor.androidx-startup");

        // ShareImage raised the flag before its interstitial: this start skips the ad and clears it.
        ek0.o = true;
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), manager.currentActivity);
        assertFalse(ek0.o);
        assertNull(manager.loadCallback);

        // Back in the foreground after a stop: no ad is loaded, so one is requested.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.restart().resume();
        assertNotNull(manager.loadCallback);
        assertNull(manager.appOpenAd);
    }
}
