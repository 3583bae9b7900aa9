/*
 * Handles a tap that should play an ad in the image editor. With a network connection and a stored
 * consent flag, it shows the preloaded rewarded ad if there is one, otherwise the preloaded
 * interstitial, otherwise it starts loading both and tells the user that no ad is ready.
 * AdFlags.adShowing is set before either ad is shown. Each shown ad gets an ImageEditorAdCallback
 * for its full-screen events: mode 0 for the rewarded ad, 1 for the interstitial. Both ads come
 * from static slots in MainApplication, which AdFlowStarter kinds 4 and 5 fill.
 */
package app.editor;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.bridge.WallpaperInterstitialListener;
import ads.AdFlags;
import prefs.AppPreferenceHolder;
import app.relay.WallpaperRewardListener;
import app.touch.AdFlowStarter;

import com.lanvirel.fightphotoeditor.ImageEditor;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

public final class ImageEditorAdClickListener implements View.OnClickListener {
    public final ImageEditor editor;


    public ImageEditorAdClickListener(ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        ImageEditor editor = this.editor;
        if (editor.isNetworkConnected()) {

            SharedPreferences sharedPreferences = AppPreferenceHolder.preferences;
            // When the shared preferences are not set up yet, this tap only constructs
            // AppPreferenceHolder; no ad and no toast follow.
            if (sharedPreferences != null) {
                if (sharedPreferences.getBoolean("consent", false)) {

                    RewardedInterstitialAd rewardedAd = MainApplication.rewardedAd;
                    if (rewardedAd != null) {
                        AdFlags.adShowing = true;
                        rewardedAd.show(editor, new WallpaperRewardListener(20, editor));
                        ImageEditorAdCallback rewardedCallback = new ImageEditorAdCallback(editor, 0);
                        // The static slot is read again rather than reusing rewardedAd, and the
                        // callback is attached only after show() has been called.
                        RewardedInterstitialAd rewardedAd2 = MainApplication.rewardedAd;
                        rewardedAd2.setFullScreenContentCallback(rewardedCallback);
                    } else {
                        RewardedInterstitialAd interstitialAd = MainApplication.interstitialAd;
                        if (interstitialAd != null) {
                            AdFlags.adShowing = true;
                            interstitialAd.show(editor, new WallpaperInterstitialListener(23, editor));
                            ImageEditorAdCallback interstitialCallback = new ImageEditorAdCallback(editor, 1);
                            RewardedInterstitialAd interstitialAd2 = MainApplication.interstitialAd;
                            interstitialAd2.setFullScreenContentCallback(interstitialCallback);
                        } else {
                            // Kind 4 loads into MainApplication.rewardedAd and kind 5 into
                            // MainApplication.interstitialAd, so a later tap can find a loaded ad.
                            new AdFlowStarter(editor, 4);
                            new AdFlowStarter(editor, 5);
                            Toast.makeText(editor, "There is no ad,please try later", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Without the stored consent flag, the user sees the same internet message as
                    // when offline.
                    Toast.makeText(editor.getApplicationContext(), "Please try to connect the internet", Toast.LENGTH_SHORT).show();
                }
            } else {
                new AppPreferenceHolder(editor);
            }
        } else {
            Toast.makeText(editor.getApplicationContext(), "Please try to connect the internet", Toast.LENGTH_SHORT).show();
        }
    }
}
