// Stand-in for the ads SDK's full-screen ad (rewarded or interstitial), which is not served.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import callbacks.AdShowCallback;

/**
 * A loaded full-screen ad. Nothing is fetched, so load() reports no ad, unless a test armed the
 * next load with {@link #loadNextForTest()}; such an ad, when shown, reports shown, the reward
 * and dismissed, in that order, on the main thread.
 */
public class kd {
    private static boolean nextLoadFills;

    /** Holds the show callbacks. */
    public static final class Callbacks {
        public AdShowCallback h;
    }

    /** Told when the user earned the reward of the shown ad. */
    public interface RewardListener {
        void onReward();
    }

    /** Gets the loaded ad, or null when none could be loaded. */
    public interface LoadListener {
        void onLoaded(kd ad);
    }

    public final Callbacks c = new Callbacks();

    /** Test hook: the next load() delivers an ad. Never called by the app. */
    public static void loadNextForTest() {
        nextLoadFills = true;
    }

    /** Loads an ad for the unit; the listener hears the result on the main thread. */
    public static void load(Context context, String unitId, LoadListener listener) {
        kd ad = nextLoadFills ? new kd() : null;
        nextLoadFills = false;
        main().post(() -> listener.onLoaded(ad));
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    /** Shows the ad; the reward goes to the listener. */
    public void b(Activity activity, RewardListener listener) {
        main().post(() -> {
            AdShowCallback callback = c.h;
            if (callback != null) {
                callback.e();
            }
            listener.onReward();
            if (callback != null) {
                callback.a();
            }
        });
    }

    /** Shows the ad without a reward. */
    public void show(Activity activity) {
        main().post(() -> {
            AdShowCallback callback = c.h;
            if (callback != null) {
                callback.e();
                callback.a();
            }
        });
    }

    /** Sets the show callbacks. */
    public void b(AdShowCallback callback) {
        c.h = callback;
    }
}
