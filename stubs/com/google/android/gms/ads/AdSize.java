// Stand-in for the ads SDK's banner size, which is not served.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** A banner size in dp. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize INVALID = new AdSize(0, 0);
    private final int width;
    private final int height;

    /**
     * Width and height are stored as given, with no check; the ads SDK instead throws
     * IllegalArgumentException for a negative width or height other than its own full-width and
     * auto-height markers.
     */
    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The anchored adaptive banner for a width in dp, in the current orientation; INVALID when the
     * screen height is unknown.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context activity, int adWidth) {
        AdSize adSize;
        Context context = activity.getApplicationContext() != null ? activity.getApplicationContext() : activity;

        int currentOrientationAnchoredAdaptiveBannerAdMaxHeight;
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics;
        if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            currentOrientationAnchoredAdaptiveBannerAdMaxHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            currentOrientationAnchoredAdaptiveBannerAdMaxHeight = -1;
        }

        if (currentOrientationAnchoredAdaptiveBannerAdMaxHeight == -1) {
            adSize = INVALID;
        } else {
            float f1 = currentOrientationAnchoredAdaptiveBannerAdMaxHeight * 0.15f;
            int adHeight = Math.min(90, Math.round(f1));

            int widthHeight;
            if (adWidth > 655) {
                widthHeight = Math.round(adWidth / 728.0f * 90.0f);
            } else if (adWidth > 632) {
                widthHeight = 81;
            } else if (adWidth > 526) {
                widthHeight = Math.round(adWidth / 468.0f * 60.0f);
            } else if (adWidth > 432) {
                widthHeight = 68;
            } else {
                widthHeight = Math.round(adWidth / 320.0f * 50.0f);
            }

            adHeight = Math.max(Math.min(widthHeight, adHeight), 50);

            adSize = new AdSize(adWidth, adHeight);
        }
        return adSize;
    }
}
