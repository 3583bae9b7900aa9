// Stand-in for the ads SDK's ad listener, which is not served.
package com.google.android.gms.ads;

/**
 * Told when an ad loaded or failed to load. A failure comes under both methods: with the error,
 * and (as in older SDK builds) with its error code.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
