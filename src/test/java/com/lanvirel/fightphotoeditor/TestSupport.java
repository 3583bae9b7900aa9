package com.lanvirel.fightphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.editor.MainApplication;
import app.touch.AdFlowStarter;
import prefs.AppPreferenceHolder;

/** What the screen tests share: input photos, the main looper, touches, the network and ads. */
final class TestSupport {
    static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Paints the rectangle in one colour and returns the bitmap. */
    static Bitmap fill(Bitmap bitmap, int color, int left, int top, int right, int bottom) {
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(left, top, right, bottom);
        canvas.drawColor(color);
        return bitmap;
    }

    /** Writes the bitmap as a PNG file and returns the file. */
    static File save(Bitmap bitmap, File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Writes the photo as temp_img.png where ChooseActivity does and returns that directory. */
    static String photoDir(Bitmap photo) throws IOException {
        File dir = RuntimeEnvironment.getApplication().getDir("Man Formal Photo Suit", 0);
        return save(photo, new File(dir, "temp_img.png")).getParent();
    }

    static Bitmap decode(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static int tint(ImageView view) {
        return ((PorterDuffColorFilter) view.getColorFilter()).getColor();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen with extra image_Uri, as the app's screens hand a photo on. */
    static <T extends Activity> T open(Class<T> screen, String dir) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("image_Uri", dir));
    }

    /** Takes the next started activity, which must be the expected screen. */
    static Intent follow(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets time pass until the condition holds; worker threads get time in between. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            advance(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Sends one touch event now; xy holds x and y of each finger. */
    static void touch(View view, int action, float... xy) {
        touchAt(view, SystemClock.uptimeMillis(), action, xy);
    }

    static void touchAt(View view, long time, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        MotionEvent event = MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The label's colour reads on the colour that fills most of the drawn button. */
    static void assertReadable(TextView button, double contrast) {
        Bitmap drawn = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(drawn));
        Map<Integer, Integer> counts = new HashMap<>();
        int fill = 0;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                int pixel = drawn.getPixel(x, y);
                if (Color.alpha(pixel) == 255 && counts.merge(pixel, 1, Integer::sum) > counts.getOrDefault(fill, 0)) fill = pixel;
            }
        }
        float text = Color.luminance(button.getCurrentTextColor()), back = Color.luminance(fill);
        assertTrue(button.getText() + " on " + Integer.toHexString(fill),
                (Math.max(text, back) + 0.05) / (Math.min(text, back) + 0.05) >= contrast);
    }

    /** Back shows the box; the stay button hides it again, back and the leave button finish. */
    static void assertExitBox(Activity activity, View box, View stay, View leave) {
        activity.onBackPressed();
        assertEquals(View.VISIBLE, box.getVisibility());
        stay.performClick();
        assertEquals(View.INVISIBLE, box.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        leave.performClick();
        assertTrue(activity.isFinishing());
    }

    /** Leaves the screen with no network: getAllNetworkInfo answers null. */
    static void offline(Context context) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
    }

    /** Online the view opens a web page, which is returned; offline it only toasts. */
    static Intent assertPageOrOfflineToast(Activity activity, View view, String toast) {
        view.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        offline(activity);
        view.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        return page;
    }

    /** Stores consent, so that the screens ask the ad stand-in for ads. */
    static void consent() {
        new AppPreferenceHolder(RuntimeEnvironment.getApplication());
        AppPreferenceHolder.preferences.edit().putBoolean("consent", true).commit();
    }

    /** Makes the ad stand-in deliver a rewarded ad, through its test hook. */
    static void armRewardedAd() {
        RewardedInterstitialAd.loadNextForTest();
        RewardedInterstitialAd.load(RuntimeEnvironment.getApplication(), "test", ad -> MainApplication.rewardedAd = ad);
        idle();
    }

    /** Forgets the ads and preferences an earlier test left in the statics. */
    static void clearStatics() {
        AppPreferenceHolder.preferences = null;
        MainApplication.rewardedAd = null;
        MainApplication.interstitialAd = null;
        AdFlowStarter.entryAdOne = null;
    }
}
