/*
 * Reacts to full-screen ad events in the sticker unlock flow by keeping the shared AdFlags.loading
 * flag and the ad slots in MainApplication in step. Showing an ad sets the flag. Dismissal clears
 * the flag and empties the slot of the ad type that was shown. A failure to show clears the flag,
 * tells the user, and may start a new AdFlowStarter.
 */
package app.editor2;

import android.widget.Toast;

import app.touch.AdFlowStarter;

import com.google.android.gms.ads.FullScreenContentCallback;

import app.editor.MainApplication;

import prefs.AppPreferenceHolder;

import ads.AdFlags;

/**
 * adType 0 handles the rewarded ad; any other value handles the interstitial, matching the values
 * StickerUnlockClickListener passes.
 */
public final class StickerUnlockAdCallback extends FullScreenContentCallback {
    public final int adType;
    public final StickerUnlockClickListener owner;

    public StickerUnlockAdCallback(StickerUnlockClickListener owner, int adType) {
        this.adType = adType;
        this.owner = owner;
    }

    @Override // adshow.FullScreenCallback
    public final void onAdDismissedFullScreenContent() {
        // Setting the static slot to null means a dismissed ad cannot be shown twice, and the next
        // click finds no ad in that slot until another one is stored there.
        switch (this.adType) {
            case 0:
                MainApplication.rewardedAd = null;
                AdFlags.loading = false;
                return;
            default:
                AdFlags.loading = false;
                MainApplication.interstitialAd = null;
                return;
        }
    }

    @Override // adshow.FullScreenCallback
    public final void onAdFailedToShowFullScreenContent() {
        // The failure path leaves the ad slot in place. It only restarts the flow when the saved
        // "consent" preference is true, passing 4 in this branch and 5 in the other.
        switch (this.adType) {
            case 0:
                StickerUnlockClickListener listener = this.owner;
                Toast.makeText(listener.editor.getApplicationContext(), "There is no Ad Try later ", Toast.LENGTH_SHORT).show();
                AdFlags.loading = false;
                if (AppPreferenceHolder.preferences.getBoolean("consent", false)) {
                    new AdFlowStarter(listener.editor, 4);
                    return;
                }
                return;
            default:
                AdFlags.loading = false;
                StickerUnlockClickListener clickListener = this.owner;
                Toast.makeText(clickListener.editor.getApplicationContext(), "There is no Ad Try later ", Toast.LENGTH_SHORT).show();
                if (AppPreferenceHolder.preferences.getBoolean("consent", false)) {
                    new AdFlowStarter(clickListener.editor, 5);
                    return;
                }
                return;
        }
    }

    @Override // adshow.FullScreenCallback
    public final void onAdShowedFullScreenContent() {
        switch (this.adType) {
            case 0:
                AdFlags.loading = true;
                return;
            default:
                AdFlags.loading = true;
                return;
        }
    }
}
