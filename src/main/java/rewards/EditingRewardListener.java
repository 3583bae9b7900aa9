package rewards;

import android.view.View;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import app.editor2.StickerUnlockClickListener;

/**
 * Reward of EditingImage's rewarded ad (kind 28) and, through EditingInterstitialRewardListener, its interstitial ad
 * (kind 23): the sticker category is unlocked.
 */
public class EditingRewardListener implements OnUserEarnedRewardListener {
    public final int kind;
    public final StickerUnlockClickListener owner;

    public EditingRewardListener(int kind, StickerUnlockClickListener owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        owner.editor.markStickerUnlocked(owner.stickerName);
        owner.editor.lockPanel.setVisibility(View.GONE);
    }
}
