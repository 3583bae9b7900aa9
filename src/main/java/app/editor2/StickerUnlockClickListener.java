/*
 * Starts the ad that unlocks a sticker category. With a network connection it shows the rewarded
 * ad if MainApplication holds one, and otherwise the rewarded interstitial, each with a reward
 * listener and a StickerUnlockAdCallback. When neither ad is ready, it shows a toast and, if
 * consent is stored, constructs AdFlowStarter for both 4 and 5.
 */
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

public final class StickerUnlockClickListener implements View.OnClickListener {
    public final String stickerName;
    public final EditingImage editor;

    public StickerUnlockClickListener(EditingImage editor, String stickerName) {
        this.editor = editor;
        this.stickerName = stickerName;
    }

    @Override
    public void onClick(View view) {
        EditingImage editor = this.editor;
        // isConnected is checked first, so without a connection no ad slot is read and the consent
        // check is skipped.
        if (editor.isConnected()) {
            if (MainApplication.rewardedAd != null) {
                // loading is set before showing so StickerUnlockAdCallback can clear it on dismissal.
                AdFlags.loading = true;
                System.out.println("@@@@@@@@@@ add entered");
                MainApplication.rewardedAd.show(editor, new EditingRewardListener(28, this));
                // The callback is attached right after the show call and carries type 0, which
                // StickerUnlockAdCallback treats as rewarded.
                MainApplication.rewardedAd.setFullScreenContentCallback(new StickerUnlockAdCallback(this, 0));
            } else {
                RewardedInterstitialAd interstitial = MainApplication.interstitialAd;
                if (interstitial != null) {
                    AdFlags.loading = true;
                    interstitial.show(editor, new EditingInterstitialRewardListener(23, this));
                    MainApplication.interstitialAd.setFullScreenContentCallback(new StickerUnlockAdCallback(this, 1));
                } else {
                    Toast.makeText(editor, "There is no Ad Try later", Toast.LENGTH_SHORT).show();
                    if (AppPreferenceHolder.preferences.getBoolean("consent", false)) {
                        // Both flows are started together, one with 4 and one with 5, matching the
                        // values StickerUnlockAdCallback passes on its rewarded and interstitial
                        // failure paths.
                        new AdFlowStarter(editor, 4);
                        new AdFlowStarter(editor, 5);
                    }
                }
            }
        } else {
            // The offline toast uses editor.activity as its context, while the no-ad toast above
            // uses the editor itself.
            Toast.makeText(editor.activity, "Please Connect Internet", Toast.LENGTH_SHORT).show();
        }
    }
}
