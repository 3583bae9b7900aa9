/*
 * Reacts to full-screen ad events on the backgrounds screen, and the constructor's mode picks the
 * branch. Mode 0 is the rewarded ad and mode 1 the interstitial, matching how
 * BackgroundsAdClickListener registers it, and any other value is a third ad tied to adContainer.
 * On a failed show or a dismissal it clears that ad's shared MainApplication slot, lowers the
 * global AdFlags.adShowing flag and starts an AdFlowStarter with a code for that mode.
 */
package app.editor;

import android.widget.Toast;

import app.touch.AdFlowStarter;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.lanvirel.fightphotoeditor.BackgroundsActivity;

import ads.AdFlags;

public final class BackgroundsAdCallback extends FullScreenContentCallback {
    /**
     * Fixed at construction and read by every callback; all values other than 0 and 1 fall through
     * to the default branch.
     */
    public final int mode;
    public final BackgroundsActivity activity;


    public BackgroundsAdCallback(BackgroundsActivity activity, int type) {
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
                // Duration 0 is Toast.LENGTH_SHORT; this message appears only on a failed show,
                // never on a dismissal.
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
                BackgroundsActivity activity = this.activity;
                // 4 is View.INVISIBLE, so the ad container is hidden but keeps its space in the
                // layout.
                activity.adContainer.setVisibility(4);
                new AdFlowStarter(activity, 2);
                return;
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        switch (this.mode) {
            // Only mode 2 raises the flag here; for modes 0 and 1 the click listener raises it
            // before calling show.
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
                BackgroundsActivity activity = this.activity;
                activity.adContainer.setVisibility(4);
                new AdFlowStarter(activity, 2);
                return;
        }
    }
}
