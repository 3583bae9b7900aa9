// Stand-in for the ads SDK's native ad options, which are not served.
package com.google.android.gms.ads.nativead;

/** Native ad options; with nothing fetched they change nothing. */
public final class NativeAdOptions {
    private NativeAdOptions() {
    }

    /** Builds the options; the defaults are all the app asks for. */
    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
