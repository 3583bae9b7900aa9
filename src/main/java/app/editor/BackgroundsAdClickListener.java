/*
 * Handles the tap that offers an ad on the backgrounds screen. It checks for any connected
 * network, then the stored consent flag, then shows whichever ad is loaded, preferring the
 * rewarded ad over the interstitial. Each shown ad gets a reward listener and a
 * BackgroundsAdCallback whose mode (0 for rewarded, 1 for interstitial) tells the callback which
 * MainApplication slot to clear afterwards.
 */
package app.editor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import app.touch.AdFlowStarter;

import com.lanvirel.fightphotoeditor.BackgroundsActivity;

import rewards.BackgroundsInterstitialRewardListener;
import rewards.BackgroundsRewardListener;
import ads.AdFlags;
import prefs.AppPreferenceHolder;

public final class BackgroundsAdClickListener implements View.OnClickListener {
    public final BackgroundsActivity activity;

    public BackgroundsAdClickListener(BackgroundsActivity backgroundsActivity) {
        this.activity = backgroundsActivity;
    }

    @Override
    public void onClick(View view) {
        Boolean connected = false;

        BackgroundsActivity activity = this.activity;
        // Connected means at least one network from getAllNetworkInfo is in the CONNECTED state; a
        // null manager or a null array leaves connected false.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    }
                }
            }
        }

        if (connected) {
            // When the preferences are not loaded yet, the tap only creates the holder and shows
            // nothing, so the user has to tap again.
            if (AppPreferenceHolder.preferences != null) {
                // Consent defaults to false when the key is absent; without it the user sees the
                // same internet message as when offline.
                if (AppPreferenceHolder.preferences.getBoolean("consent", false)) {
                    if (MainApplication.rewardedAd != null) {
                        // The flag is raised before show, so it is already set while the ad is on
                        // screen; the callback lowers it on dismissal or failure.
                        AdFlags.adShowing = true;
                        MainApplication.rewardedAd.show(activity, new BackgroundsRewardListener(21, activity));
                        MainApplication.rewardedAd.setFullScreenContentCallback(new BackgroundsAdCallback(activity, 0));
                    } else if (MainApplication.interstitialAd != null) {
                        AdFlags.adShowing = true;
                        MainApplication.interstitialAd.show(activity, new BackgroundsInterstitialRewardListener(22, activity));
                        MainApplication.interstitialAd.setFullScreenContentCallback(new BackgroundsAdCallback(activity, 1));
                    } else {
                        // With neither ad loaded, AdFlowStarter runs with codes 4 and 5, the same
                        // codes the callback uses after clearing the rewarded and interstitial
                        // slots.
                        new AdFlowStarter(activity, 4);
                        new AdFlowStarter(activity, 5);
                        Toast.makeText(activity, "There is no ad,please try later", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity.getApplicationContext(), "Please try to connect the internet", Toast.LENGTH_SHORT).show();
                }
            } else {
                new AppPreferenceHolder(activity);
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), "Please try to connect the internet", Toast.LENGTH_SHORT).show();
        }
    }
}
