// Stand-in for the ads SDK's rewarded interstitial ad, which is not served; the app's plain
// interstitials (shown without a reward listener) use the same stand-in.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * A loaded full-screen ad. Nothing is fetched, so load() reports no ad, unless a test armed the
 * next load with {@link #loadNextForTest()}; such an ad, when shown, reports shown, the reward
 * and dismissed, in that order, on the main thread.
 */
public class RewardedInterstitialAd {
    private static boolean nextLoadFills;

    /** Gets the loaded ad, or null when none could be loaded. */
    public interface LoadListener {
        void onLoaded(RewardedInterstitialAd ad);
    }

    private FullScreenContentCallback fullScreenContentCallback;

    /** Test hook: the next load() delivers an ad. Never called by the app. */
    public static void loadNextForTest() {
        nextLoadFills = true;
    }

    /** Loads an ad for the unit; the listener hears the result on the main thread. */
    public static void load(Context context, String unitId, LoadListener listener) {
        RewardedInterstitialAd ad = nextLoadFills ? new RewardedInterstitialAd() : null;
        nextLoadFills = false;
        main().post(() -> listener.onLoaded(ad));
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    /** Shows the ad; the reward (one item) goes to the listener. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        main().post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            listener.onUserEarnedReward(RewardItem.DEFAULT_REWARD);
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    /** Shows the ad without a reward, as a plain interstitial. */
    public void show(Activity activity) {
        main().post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }
}
