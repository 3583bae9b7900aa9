package app.editor2;

import android.view.View;
import android.widget.Toast;

import app.touch.AdFlowStarter;

import app.editor.MainApplication;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import listeners.EditingInterstitialRewardListener;

import rewards.EditingRewardListener;

import prefs.AppPreferenceHolder;

import ads.AdFlags;

/**
 * Shows the rewarded ad if one is loaded, otherwise the interstitial, otherwise tells the user and
 * starts a new ad flow.
 */
public final class AdClickListener implements View.OnClickListener {
    public final String adId;
    public final EditingImage editor;

    public AdClickListener(EditingImage editingImage, String str) {
        this.editor = editingImage;
        this.adId = str;
    }

    @Override
    public void onClick(View view) {
        EditingImage currentInstance = this.editor;
        // Nothing is attempted offline; only a toast is shown.
        if (currentInstance.isConnected()) {
            if (MainApplication.rewardedAd != null) {
                // loading is set before showing so AdCallback can clear it on dismissal.
                AdFlags.loading = true;
                System.out.println("@@@@@@@@@@ add entered");
                MainApplication.rewardedAd.show(currentInstance, new EditingRewardListener(28, this));
                // The callback is attached right after the show call and carries type 0, which
                // AdCallback treats as rewarded.
                MainApplication.rewardedAd.setFullScreenContentCallback(new AdCallback(this, 0));
            } else {
                RewardedInterstitialAd interstitial = MainApplication.interstitialAd;
                if (interstitial != null) {
                    AdFlags.loading = true;
                    interstitial.show(currentInstance, new EditingInterstitialRewardListener(23, this));
                    MainApplication.interstitialAd.setFullScreenContentCallback(new AdCallback(this, 1));
                } else {
                    Toast.makeText(currentInstance, "There is no Ad Try later", 0).show();
                    // New ad flows start only when the "consent" preference is true; both flows
                    // are started here.
                    if (AppPreferenceHolder.preferences.getBoolean("consent", false)) {
                        new AdFlowStarter(currentInstance, 4);
                        new AdFlowStarter(currentInstance, 5);
                    }
                }
            }
        } else {
            Toast.makeText(currentInstance.activity, "Please Connect Internet", 0).show();
        }
    }
}
