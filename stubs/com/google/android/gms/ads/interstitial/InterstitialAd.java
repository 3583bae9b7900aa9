// Stand-in for the ads SDK's interstitial ad, which is not served.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;

/** A loaded interstitial. Nothing is fetched, so no interstitial ever exists. */
public abstract class InterstitialAd {
    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
