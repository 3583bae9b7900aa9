/*
 * On click, shows a full-screen ad from EffectsActivity, or only toasts when there is no network.
 * It prefers MainApplication.rewardedAd and falls back to MainApplication.interstitialAd, setting
 * AdFlags.adInProgress and attaching an EffectsAdCallback. When neither ad is loaded it toasts,
 * and with stored consent it starts AdFlowStarter flows 4 and 5.
 */
package app.editor;

import android.view.View;
import android.widget.Toast;

import ads.AdFlags;
import prefs.AppPreferenceHolder;
import app.touch.AdFlowStarter;

import com.lanvirel.fightphotoeditor.EffectsActivity;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

/**
 * Shows the rewarded ad, or else the interstitial ad, when online.
 */
public final class EffectsAdClickListener implements View.OnClickListener {
    public final EffectsActivity activity;
    public final String adName;

    public EffectsAdClickListener(EffectsActivity activity, String adName) {
        this.activity = activity;
        this.adName = adName;
    }

    @Override
    public void onClick(View view) {
        EffectsActivity host = activity;
        if (!host.isNetworkConnected()) {
            Toast.makeText(host.activity, "Please Connect Internet", Toast.LENGTH_SHORT).show();
            return;
        }
        // The rewarded ad takes precedence; the interstitial is tried only when rewardedAd is
        // null.
        if (MainApplication.rewardedAd != null) {
            AdFlags.adInProgress = true;
            System.out.println("@@@@@@@@@@ add entered");
            MainApplication.rewardedAd.show(host,
                    new common.RewardShoveAndNativeAdListener(23, this));
            // The full-screen callback is attached after show(); kind 0 here marks the rewarded
            // path and kind 1 below marks the interstitial path.
            MainApplication.rewardedAd.setFullScreenContentCallback(
                    new EffectsAdCallback(this, 0));
        } else {
            RewardedInterstitialAd interAd = MainApplication.interstitialAd;
            if (interAd != null) {
                AdFlags.adInProgress = true;
                interAd.show(host,
                        new callbacks.InterstitialAdAndNativeListener(24, this));
                MainApplication.interstitialAd.setFullScreenContentCallback(
                        new EffectsAdCallback(this, 1));
            } else {
                Toast.makeText(host, "There is no Ad Try later", Toast.LENGTH_SHORT).show();
                if (AppPreferenceHolder.preferences
                        .getBoolean("consent", false)) {
                    // Neither ad is loaded: with consent, starts both flows, 4 and 5, the same
                    // ones EffectsAdCallback starts for each kind.
                    new AdFlowStarter(host, 4);
                    new AdFlowStarter(host, 5);
                }
            }
        }
    }
}
