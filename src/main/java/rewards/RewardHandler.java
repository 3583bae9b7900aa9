package rewards;

import android.view.View;

import com.google.android.gms.internal.ads.kd;

import app.editor2.StickerUnlockClickListener;

/**
 * Reward of EditingImage's rewarded ad (kind 28) and, through IndexedListener, its interstitial ad
 * (kind 23): the sticker category is unlocked.
 */
public class RewardHandler implements kd.RewardListener {
    public final int kind;
    public final StickerUnlockClickListener owner;

    public RewardHandler(int kind, StickerUnlockClickListener owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReward() {
        owner.editor.markStickerUnlocked(owner.stickerName);
        owner.editor.lockPanel.setVisibility(View.GONE);
    }
}
