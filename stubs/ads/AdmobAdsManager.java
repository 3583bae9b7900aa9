// Stand-in for the interstitial ad helper of another app version (used by ShareImage), which
// the tree lacks; its ads SDK is not served.
package ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/** Holds the loaded interstitial ad. Nothing is fetched, so interstitialAd stays null. */
public final class AdmobAdsManager {
    public static InterstitialAd interstitialAd;

    public AdmobAdsManager(Context context) {
    }

    /** Requests an interstitial: none comes, so interstitialAd keeps its value. */
    public void loadInterstitialAd(Activity activity) {
    }
}
