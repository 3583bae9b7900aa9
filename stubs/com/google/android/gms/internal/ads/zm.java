// Stand-in for the ads SDK's native ad options (another SDK build), which are not served.
package com.google.android.gms.internal.ads;

/** Native ad options; with nothing fetched they change nothing. */
public final class zm {
    public zm(int version, boolean returnUrlsForImageAssets, int imageOrientation,
            boolean requestMultipleImages, int adChoicesPlacement, Object videoOptions,
            boolean customMuteThisAd, int mediaAspectRatio, int swipeDirection,
            boolean swipeToClick) {
    }
}
