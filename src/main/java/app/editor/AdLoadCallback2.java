package app.editor;

import android.widget.Toast;

import ads.AdFlags;
import prefs.AppPreferenceHolder;

/** Full-screen ad callback; id 0 is the rewarded ad, any other id the interstitial ad */
public final class AdLoadCallback2 extends com.google.android.gms.ads.FullScreenContentCallback {
    public final int id;
    public final AdShowClickListener owner;

    public AdLoadCallback2(AdShowClickListener owner, int id) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (id) {
            case 0:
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
        // Both ids toast; with stored consent, id 0 starts AdFlowStarter 4 and any other id
        // AdFlowStarter 5.
        switch (id) {
            case 0:
                AdFlags.adInProgress = false;
                Toast.makeText(owner.activity.getApplicationContext(),
                        "There is no Ad Try later ", Toast.LENGTH_SHORT).show();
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
        // Both ids set the busy flag.
        switch (id) {
            case 0:
                AdFlags.adInProgress = true;
                break;
            default:
                AdFlags.adInProgress = true;
                break;
        }
    }
}
