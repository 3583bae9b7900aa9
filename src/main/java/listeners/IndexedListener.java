package listeners;

import app.editor2.StickerUnlockClickListener;
import rewards.RewardHandler;

/** Reward of EditingImage's interstitial ad (kind 23): the same unlock as RewardHandler. */
public final class IndexedListener extends RewardHandler {
    public IndexedListener(int kind, StickerUnlockClickListener owner) {
        super(kind, owner);
    }
}
