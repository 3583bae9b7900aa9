/*
 * Handles full-screen ad events on the movie effect screen and branches on the mode given at
 * construction. Modes 0 and 1 each own one MainApplication ad slot, rewarded and interstitial. On
 * a failed show or a dismissal they clear that slot, lower AdFlags.adShowing and start
 * AdFlowStarter with code 4 or 5, while any other mode hides adContainer and uses code 2.
 */
package app.editor;

import android.widget.Toast;

import app.touch.AdFlowStarter;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.lanvirel.fightphotoeditor.MovieEffectActivity;

import ads.AdFlags;

public final class MovieAdCallback extends FullScreenContentCallback {
    /**
     * Fixed at construction; every value other than 0 and 1 takes the default branch in each
     * callback.
     */
    public final int mode;
    public final MovieEffectActivity activity;

    public MovieAdCallback(MovieEffectActivity activity, int type) {
        this.mode = type;
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent() {
        switch (this.mode) {
            case 0:
                MainApplication.rewardedAd = null;
                new AdFlowStarter(this.activity, 4);
                AdFlags.adShowing = false;
                // Duration 0 is Toast.LENGTH_SHORT; the message is shown only when the ad fails to
                // show, not when it is dismissed.
                Toast.makeText(this.activity, "There is no ad,please try later", 0).show();
                return;
            case 1:
                MainApplication.interstitialAd = null;
                new AdFlowStarter(this.activity, 5);
                AdFlags.adShowing = false;
                Toast.makeText(this.activity, "There is no ad,please try later", 0).show();
                return;
            default:
                AdFlags.adShowing = false;
                MovieEffectActivity activity = this.activity;
                activity.adContainer.setVisibility(4);
                new AdFlowStarter(activity, 2);
                return;
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        switch (this.mode) {
            // Only mode 2 raises the flag on showing; the other modes leave it as it was.
            case 2:
                AdFlags.adShowing = true;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.mode) {
            case 0:
                MainApplication.rewardedAd = null;
                AdFlags.adShowing = false;
                new AdFlowStarter(this.activity, 4);
                return;
            case 1:
                MainApplication.interstitialAd = null;
                new AdFlowStarter(this.activity, 5);
                AdFlags.adShowing = false;
                return;
            default:
                AdFlags.adShowing = false;
                MovieEffectActivity activity = this.activity;
                // 4 is View.INVISIBLE, so the container keeps its space in the layout while
                // hidden.
                activity.adContainer.setVisibility(4);
                new AdFlowStarter(activity, 2);
                return;
        }
    }
}
