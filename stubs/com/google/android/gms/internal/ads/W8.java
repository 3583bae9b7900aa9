// Stand-in for the ads SDK's native ad options, which are not served.
package com.google.android.gms.internal.ads;

/** Native ad options; with nothing fetched they change nothing. */
public final class W8 {
    public W8(int version, boolean returnUrlsForImageAssets, int imageOrientation,
            boolean requestMultipleImages, int adChoicesPlacement, Object videoOptions,
            boolean customMuteThisAd, int mediaAspectRatio, int swipeDirection,
            boolean swipeToClick, int unused) {
    }
}
