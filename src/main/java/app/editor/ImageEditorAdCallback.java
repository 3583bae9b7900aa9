/*
 * Reacts to a full-screen ad shown from ImageEditor, with mode telling which ad it follows. Modes
 * 0 and 1 clear the matching MainApplication ad and start a reload flow through AdFlowStarter; any
 * other mode hides adContainer and starts flow 1.
 */
package app.editor;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.FullScreenContentCallback;
import ads.AdFlags;
import app.touch.AdFlowStarter;

import com.lanvirel.fightphotoeditor.ImageEditor;

public final class ImageEditorAdCallback extends FullScreenContentCallback {
    public final ImageEditor editor;
    /**
     * mode selects the branch in each callback: 0, 1, or any other value.
     */
    public final int mode;


    public ImageEditorAdCallback(ImageEditor editor, int mode) {
        this.mode = mode;
        this.editor = editor;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {

        // Mode 0 clears rewardedAd and starts flow 4, mode 1 clears interstitialAd and starts flow
        // 5; every branch clears AdFlags.adShowing.
        switch (mode) {
            case 0:
                    MainApplication.rewardedAd = null;
                    AdFlags.adShowing = false;
                    new AdFlowStarter(editor, 4);
                break;
            case 1:
                MainApplication.interstitialAd = null;
                new AdFlowStarter(editor, 5);
                AdFlags.adShowing = false;
                break;
            default:
                // In this mode, dismissal and failure both clear the flag.
                AdFlags.adShowing = false;
                ImageEditor editor = this.editor;
                editor.adContainer.setVisibility(View.INVISIBLE);
                new AdFlowStarter(editor, 1);
                break;
        }

    }
    @Override
    public final void onAdFailedToShowFullScreenContent() {
        // A failure takes the same steps as a dismissal in each mode, and modes 0 and 1 also toast
        // that no ad is available.
        switch (mode) {
            case 0:
                    MainApplication.rewardedAd = null;
                    ImageEditor editor = this.editor;
                    new AdFlowStarter(editor, 4);
                    AdFlags.adShowing = false;
                    Toast.makeText(editor, "There is no ad,please try later", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                    MainApplication.interstitialAd = null;
                    ImageEditor editor2 = this.editor;
                    new AdFlowStarter(editor2, 5);
                    AdFlags.adShowing = false;
                    Toast.makeText(editor2, "There is no ad,please try later", Toast.LENGTH_SHORT).show();
                break;
            default:
                AdFlags.adShowing = false;
                ImageEditor editor3 = this.editor;
                editor3.adContainer.setVisibility(View.INVISIBLE);
                new AdFlowStarter(editor3, 1);
                break;
        }

    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Only mode 2 sets adShowing when the ad shows; in this class modes 0 and 1 only ever
        // clear it.
        switch (mode) {
            case 2:
                AdFlags.adShowing = true;
                break;
            default:
                break;
        }
    }
}
