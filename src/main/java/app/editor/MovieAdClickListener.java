/*
 * Click handler in MovieEffectActivity that shows a preloaded full-screen ad when the device is
 * online and consent is stored. It checks connectivity, then reads the shared preferences held in
 * AppPreferenceHolder, then prefers MainApplication.rewardedAd over
 * MainApplication.interstitialAd. Before showing either ad it sets AdFlags.adShowing, and after
 * the show call it attaches a MovieAdCallback built with 0 or 1. When no ad is loaded it creates
 * two AdFlowStarter instances and tells the user to try later.
 */
package app.editor;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import app.touch.AdFlowStarter;
import com.lanvirel.fightphotoeditor.MovieEffectActivity;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import ads.AdFlags;
import prefs.AppPreferenceHolder;
import callbacks.RewardedAdAndNativeListener;
import callbacks.InterstitialAdAndNativeListener;

public final class MovieAdClickListener implements View.OnClickListener {
    public final MovieEffectActivity activity;

    public MovieAdClickListener(MovieEffectActivity movieEffectActivity) {
        this.activity = movieEffectActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Boolean connected;
        MovieEffectActivity movieEffectActivity = this.activity;
        ConnectivityManager connectivityManager = (ConnectivityManager) movieEffectActivity.getSystemService("connectivity");
        // The device counts as online when any network is reported as CONNECTED. A missing service
        // or missing network info counts as offline.
        NetworkInfo[] allNetworkInfo = connectivityManager == null ? null : connectivityManager.getAllNetworkInfo();
        if (allNetworkInfo == null) {
            connected = Boolean.FALSE;
        } else {
            int i = 0;
            while (true) {
                if (i >= allNetworkInfo.length) {
                    connected = Boolean.FALSE;
                    break;
                } else if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    connected = Boolean.TRUE;
                    break;
                } else {
                    i++;
                }
            }
        }
        if (connected.booleanValue()) {
            // If the preferences were never loaded, constructing AppPreferenceHolder is the only
            // effect of this click, and no ad or message is shown.
            SharedPreferences sharedPreferences = AppPreferenceHolder.preferences;
            if (sharedPreferences != null) {
                // Without stored consent the user gets the same internet message as when offline.
                if (sharedPreferences.getBoolean("consent", false)) {
                    if (MainApplication.rewardedAd != null) {
                        AdFlags.adShowing = true;
                        RewardedInterstitialAd rewardedAd = MainApplication.rewardedAd;
                        rewardedAd.show(movieEffectActivity, new RewardedAdAndNativeListener(20, movieEffectActivity));
                        MainApplication.rewardedAd.setFullScreenContentCallback(new MovieAdCallback(movieEffectActivity, 0));
                        return;
                    } else if (MainApplication.interstitialAd != null) {
                        AdFlags.adShowing = true;
                        RewardedInterstitialAd interstitialAd = MainApplication.interstitialAd;
                        interstitialAd.show(movieEffectActivity, new InterstitialAdAndNativeListener(21, movieEffectActivity));
                        MainApplication.interstitialAd.setFullScreenContentCallback(new MovieAdCallback(movieEffectActivity, 1));
                        return;
                    } else {
                        // The starters are built with the activity and the numbers 4 and 5. Toast
                        // duration 0 is Toast.LENGTH_SHORT.
                        new AdFlowStarter(movieEffectActivity, 4);
                        new AdFlowStarter(movieEffectActivity, 5);
                        Toast.makeText(movieEffectActivity, "There is no ad,please try later", 0).show();
                        return;
                    }
                }
                Toast.makeText(movieEffectActivity.getApplicationContext(), "Please try to connect the internet", 0).show();
                return;
            }
            new AppPreferenceHolder(movieEffectActivity);
            return;
        }
        Toast.makeText(movieEffectActivity.getApplicationContext(), "Please try to connect the internet", 0).show();
    }
}
