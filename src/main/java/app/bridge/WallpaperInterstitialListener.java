/*
 * When the user earns the reward, saves a wallpaper point for the editor's current toolIndex,
 * hides topPanel and refreshes filterAdapter. Only the editor field is read here.
 */
package app.bridge;

import android.view.View;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.lanvirel.fightphotoeditor.ImageEditor;

/** Reward of ImageEditor's interstitial ad (kind 23): the chosen background is unlocked. */
public final class WallpaperInterstitialListener implements OnUserEarnedRewardListener {
    public final int kind;
    public final ImageEditor editor;

    public WallpaperInterstitialListener(int kind, ImageEditor editor) {
        this.kind = kind;
        this.editor = editor;
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        editor.saveWallpaperPoint(editor.toolIndex);
        editor.topPanel.setVisibility(View.GONE);
        // Runs after the save, so any rows the adapter rebinds see the newly stored point.
        editor.filterAdapter.notifyDataSetChanged();
    }
}
