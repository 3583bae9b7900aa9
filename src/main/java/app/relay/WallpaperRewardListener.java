/*
 * Runs the action for the kind given at construction when the user earns a reward; any kind other
 * than 20 does nothing.
 */
package app.relay;

import android.view.View;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.lanvirel.fightphotoeditor.ImageEditor;

/** Reward listener chosen by kind; 20 is ImageEditor's rewarded ad: the background is unlocked. */
public final class WallpaperRewardListener implements OnUserEarnedRewardListener {
    public final int kind;
    public final Object owner;

    public WallpaperRewardListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        // Kind 20 requires owner to be an ImageEditor, or the cast throws ClassCastException. The
        // point is saved for the current toolIndex before the adapter refreshes.
        if (kind == 20) {
            ImageEditor editor = (ImageEditor) owner;
            editor.saveWallpaperPoint(editor.toolIndex);
            editor.topPanel.setVisibility(View.GONE);
            editor.filterAdapter.notifyDataSetChanged();
        }
    }
}
