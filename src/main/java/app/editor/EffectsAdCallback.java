/*
 * Keeps the shared ad state in step with one full-screen ad. Showing sets AdFlags.adInProgress.
 * Dismissal clears the flag and nulls the MainApplication reference for that mode, so
 * EffectsAdClickListener's next click finds no ad of that kind. A failed show clears the flag and
 * toasts, but leaves the reference as it is. If consent is stored, it also starts AdFlowStarter 4
 * or 5.
 */
package app.editor;

import android.widget.Toast;

import ads.AdFlags;
import prefs.AppPreferenceHolder;

/** Full-screen ad callback; mode 0 is the rewarded ad, any other mode the interstitial ad */
public final class EffectsAdCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final int mode;
    public final EffectsAdClickListener owner;

    public EffectsAdCallback(EffectsAdClickListener owner, int id) {
        this.mode = id;
        this.owner = owner;
    }

    /**
     * mode is the id EffectsAdClickListener passes: 0 alongside the rewarded show, 1 alongside the
     * interstitial show.
     */
    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (mode) {
            case 0:
                // With rewardedAd null, the next click falls to the interstitial ad, or to the
                // no-ad toast.
                MainApplication.rewardedAd = null;
                AdFlags.adInProgress = false;
                break;
            default:
                AdFlags.adInProgress = false;
                MainApplication.interstitialAd = null;
                break;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent() {
        // Both modes toast; with stored consent, mode 0 starts AdFlowStarter 4 and any other mode
        // AdFlowStarter 5.
        switch (mode) {
            case 0:
                AdFlags.adInProgress = false;
                Toast.makeText(owner.activity.getApplicationContext(),
                        "There is no Ad Try later ", Toast.LENGTH_SHORT).show();
                // Without stored consent no flow starts, so nothing here replaces the failed ad.
                if (AppPreferenceHolder.preferences.getBoolean("consent", false)) {
                    new app.touch.AdFlowStarter(owner.activity, 4);
                }
                break;
            default:
                AdFlags.adInProgress = false;
                Toast.makeText(owner.activity.getApplicationContext(),
                        "There is no Ad Try later ", Toast.LENGTH_SHORT).show();
                if (AppPreferenceHolder.preferences.getBoolean("consent", false)) {
                    new app.touch.AdFlowStarter(owner.activity, 5);
                }
                break;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Both modes set the busy flag.
        switch (mode) {
            case 0:
                AdFlags.adInProgress = true;
                break;
            default:
                AdFlags.adInProgress = true;
                break;
        }
    }
}
