package rewards;

import com.lanvirel.fightphotoeditor.BackgroundsActivity;

/** Reward of BackgroundsActivity's interstitial ad (kind 22): the same unlock as BackgroundsRewardListener. */
public final class BackgroundsInterstitialRewardListener extends BackgroundsRewardListener {
    public BackgroundsInterstitialRewardListener(int kind, BackgroundsActivity activity) {
        super(kind, activity);
    }
}
