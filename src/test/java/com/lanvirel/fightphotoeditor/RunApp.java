/*
 * Runs the app's launch flow in Robolectric on a 411 by 891 dp xxhdpi screen. It builds
 * SplashActivity2 with the package's launch intent and lets five seconds of main-looper time pass,
 * so the splash starts its next screen. That screen is then built from the intent the splash
 * started. save draws each screen's decor view into an ARGB bitmap and writes it as a PNG under
 * target/screens, first 1-splash and then 2- followed by the next screen's name.
 */
package com.lanvirel.fightphotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app the way a launcher does (README: "Start the app"): Robolectric is its host. The
 * launcher screen hands over to the home screen by itself, and each screen shown is written as a
 * PNG to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class RunApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lanvirel.fightphotoeditor");
        Activity splash = Robolectric.buildActivity(SplashActivity2.class, launch).setup().get();
        save(splash, "1-splash");
        // idleFor moves the main looper's clock on by five seconds and runs the work due in that
        // time. The intent the splash started is then read from its shadow rather than launched by
        // Robolectric.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<? extends Activity> home = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        // For a class in the app's own package the short class name begins with a dot, and
        // substring(1) drops it from the file name.
        save(home.get(), "2-" + next.getComponent().getShortClassName().substring(1));
    }

    private static void save(Activity activity, String name) throws Exception {
        // The main looper is idled first so work still queued for the screen runs before the decor
        // view is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // This relative path resolves against the working directory of the test run.
        File dir = new File("target/screens");
        dir.mkdirs();
        // try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
