// Stand-in for the ads SDK's full-screen content callback, which is not served.
package com.google.android.gms.ads;

/**
 * Told when a full-screen ad is shown, dismissed or fails to show. The failure carries no error
 * here.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
