package listeners;

import app.editor2.AdClickListener;
import rewards.EditingRewardListener;

/** Reward of EditingImage's interstitial ad (kind 23): the same unlock as EditingRewardListener. */
public final class EditingInterstitialRewardListener extends EditingRewardListener {
    public EditingInterstitialRewardListener(int kind, AdClickListener owner) {
        super(kind, owner);
    }
}
