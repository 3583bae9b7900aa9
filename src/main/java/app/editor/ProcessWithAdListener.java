/*
 * Starts image processing from the share activity in one of two ways. Online, with a loaded
 * rewarded interstitial and stored consent, it shows that ad and attaches its callbacks. Otherwise
 * it runs the no-ad path: a progress dialog and one task on a single-thread executor. Offline it
 * only shows a toast. Every path ends by cancelling the info dialog, and state is shared through
 * MainApplication's static ad slot and AdFlags.adInProgress.
 */
package app.editor;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.lanvirel.fightphotoeditor.ShareImage22;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import ads.AdFlags;
import prefs.AppPreferenceHolder;
import callbacks.InterstitialAdAndNativeListener;
import app.touch.AdFlowStarter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ProcessWithAdListener implements View.OnClickListener {
	public final ShareImage22 activity;

	public ProcessWithAdListener(ShareImage22 shareImage) {
		this.activity = shareImage;
	}

	@Override
	public void onClick(View view) {
		ShareImage22 shareActivity = this.activity;
		if (shareActivity.isNetworkConnected()) {
			if (MainApplication.interstitialAd != null && AppPreferenceHolder.preferences.getBoolean("consent", false)) {
				// Without consent the ad is not shown; the no-ad path below processes instead.
				RewardedInterstitialAd interstitialAd = MainApplication.interstitialAd;
				if (interstitialAd != null) {
					// The flag is raised before show() and is cleared again on the no-ad path
					// below.
					AdFlags.adInProgress = true;
					interstitialAd.show(shareActivity, new InterstitialAdAndNativeListener(22, shareActivity));
					interstitialAd = MainApplication.interstitialAd;
					// The full-screen callback is attached after show() is called, reading the
					// static slot again.
					interstitialAd.setFullScreenContentCallback(new com.lanvirel.fightphotoeditor.openadclasses.EntryAndProcessAdCallback(2, shareActivity));
				} else {
					new AdFlowStarter(shareActivity, 5);
				}
			} else {
				shareActivity.moreAppsButton.setVisibility(8);
				shareActivity.isShown = Boolean.valueOf(true);
				// Emptying the static slot keeps later taps on this no-ad path until another ad is
				// stored there.
				MainApplication.interstitialAd = null;
				new AdFlowStarter(shareActivity, 5);
				AdFlags.adInProgress = false;
				shareActivity.progressDialog = ProgressDialog.show(shareActivity, "Please Wait", "Image is processing");
				ExecutorService executor = Executors.newSingleThreadExecutor();
				executor.execute(new DelayedTask(27, this));
				// shutdown() lets the one queued task finish, accepts no further work and lets the
				// thread end.
				executor.shutdown();
				new AdFlowStarter(shareActivity, 5);
			}
		} else {
			Toast.makeText(shareActivity.getApplicationContext(), "Please Connect to internet to unlock this Category ", Toast.LENGTH_SHORT).show();
		}
		shareActivity.infoDialog.cancel();
	}
}
