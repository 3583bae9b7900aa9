package app.editor;

import android.app.Activity;
import android.widget.Toast;

import com.lanvirel.fightphotoeditor.ShareImage22;

import ads.AdFlags;
import app.touch.AdFlowStarter;

/**
 * Ad callbacks for the save flow. onAdShowedFullScreenContent() sets AdFlags.adShowing, and both onAdDismissedFullScreenContent() and onAdFailedToShowFullScreenContent() clear it.
 */
public final class SaveAdCallback extends com.google.android.gms.ads.FullScreenContentCallback {
     
     public SaveAdCallback(ShareImage22 shareActivity, Activity activity) {
        this.shareActivity = shareActivity;
        this.activity = activity;
     }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // onAdDismissedFullScreenContent() clears the held rewarded ad, saves the bitmap and makes facebookButton clickable
        // again.
        MainApplication.rewardedAd = null;
        ShareImage22 shareActivity = this.shareActivity;
        new AdFlowStarter(shareActivity, 4);
        AdFlags.adShowing = false;
        shareActivity.saveImage(shareActivity.editedBitmap);
        shareActivity.facebookButton.setClickable(true);
        Toast.makeText(this.activity, "Image saved successfully", Toast.LENGTH_SHORT).show();
     }

    @Override
    public final void onAdFailedToShowFullScreenContent() {
        // onAdFailedToShowFullScreenContent() saves nothing. It only informs the user and clears the flag.
        Toast.makeText(this.shareActivity.getApplicationContext(), "There is no Ad Try later ", Toast.LENGTH_SHORT).show();
        AdFlags.adShowing = false;
     }

    @Override
    public final void onAdShowedFullScreenContent() {
        AdFlags.adShowing = true;
     }

     public final ShareImage22 shareActivity;
     public final Activity activity;
}
