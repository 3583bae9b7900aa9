package listeners;

import app.editor2.StickerUnlockClickListener;
import rewards.EditingRewardListener;

/** Reward of EditingImage's interstitial ad (kind 23): the same unlock as EditingRewardListener. */
public final class EditingInterstitialRewardListener extends EditingRewardListener {
    public EditingInterstitialRewardListener(int kind, StickerUnlockClickListener owner) {
        super(kind, owner);
    }
}
