// Stand-in for the interstitial ad helper of another app version (used by ShareImage), which
// the tree lacks; its ads SDK is not served.
package ads;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.s_2;

/** Holds the loaded interstitial ad. Nothing is fetched, so interstitialAd stays null. */
public final class AdmobAdsManager {
    public static Interstitial interstitialAd;

    public AdmobAdsManager(Context context) {
    }

    /** Requests an interstitial: none comes, so interstitialAd keeps its value. */
    public void loadInterstitialAd(Activity activity) {
    }

    /** A loaded interstitial: c() sets its callback, e() shows it. */
    public static final class Interstitial {
        private s_2 callback;

        public void c(s_2 callback) {
            this.callback = callback;
        }

        /** Shows the ad: it is gone at once, so the callback hears "dismissed". */
        public void e(Activity activity) {
            if (callback != null) {
                callback.f();
            }
        }
    }
}
