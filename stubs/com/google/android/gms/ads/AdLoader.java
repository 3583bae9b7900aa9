// Stand-in for the ads SDK's native ad loader (AdLoader, AdLoader.Builder), which is not served.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Loads native ads for an ad unit. Nothing is fetched: each load reports "no fill" to the ad
 * listener on the main thread (under both of its failure methods), and no ad is ever loaded.
 */
public class AdLoader {
    private final AdListener adListener;

    AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                LoadAdError error = new LoadAdError();
                listener.onAdFailedToLoad(error.getCode());
                listener.onAdFailedToLoad(error);
            });
        }
    }

    /** Builds a loader for an ad unit. */
    public static class Builder {
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        /** The listener that would get each loaded native ad. */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /** With nothing fetched, the options change nothing. */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
