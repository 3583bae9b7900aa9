/*
 * Starts image saving from the share activity. Online, with a loaded rewarded ad and stored
 * consent, it shows the ad with reward and full-screen callbacks. With no ad loaded it hides the
 * Facebook button, shows a saving progress dialog and posts a task 500 ms later. Offline it shows
 * a toast, and every path cancels the exit dialog.
 */
package app.editor;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.lanvirel.fightphotoeditor.ShareImage22;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import ads.AdFlags;
import prefs.AppPreferenceHolder;
import callbacks.RewardedAdAndNativeListener;
import app.touch.AdFlowStarter;

public final class SaveWithAdListener implements View.OnClickListener {
	public final ShareImage22 activity;

	public SaveWithAdListener(ShareImage22 shareImage) {
		this.activity = shareImage;
	}

	@Override
	public void onClick(View view) {
		ShareImage22 shareActivity = this.activity;
		if (shareActivity.isNetworkConnected()) {
			if (MainApplication.rewardedAd != null) {
				// With an ad loaded but no consent, nothing is shown or started; only the exit
				// dialog is cancelled.
				if (AppPreferenceHolder.preferences.getBoolean("consent", false)) {
					RewardedInterstitialAd rewardedAd = MainApplication.rewardedAd;
					if (rewardedAd != null) {
						AdFlags.adInProgress = true;
						rewardedAd.show(shareActivity, new RewardedAdAndNativeListener(21, shareActivity));
						rewardedAd = MainApplication.rewardedAd;
						rewardedAd.setFullScreenContentCallback(new SaveAdCallback(shareActivity, shareActivity));
					} else {
						Toast.makeText(shareActivity.getApplicationContext(), "There is no Ad Try later ", Toast.LENGTH_SHORT).show();
						new AdFlowStarter(shareActivity, 4);
					}
				}
			} else {
				shareActivity.facebookButton.setVisibility(8);
				shareActivity.isLoading = Boolean.valueOf(true);
				// Emptying the slot keeps later taps on this no-ad path until a new ad is stored.
				MainApplication.rewardedAd = null;
				AdFlags.adInProgress = false;
				shareActivity.progressDialog = ProgressDialog.show(shareActivity, "Please Wait", "Image is saving");
				// Posted through the activity's handler, so the task runs on that handler's thread
				// 500 ms after the progress dialog is shown.
				shareActivity.handler.postDelayed(new DelayedTask(25, this), 500);
				new AdFlowStarter(shareActivity, 4);
			}
		} else {
			Toast.makeText(shareActivity.getApplicationContext(), "Please Connect to internet to unlock this Category ", Toast.LENGTH_SHORT).show();
		}
		shareActivity.exitDialog.cancel();
	}
}
