package rewards;

import com.lanvirel.fightphotoeditor.BackgroundsActivity;

/** Reward of BackgroundsActivity's interstitial ad (kind 22): the same unlock as RewardedAdListener. */
public final class InterstitialAdListener extends RewardedAdListener {
    public InterstitialAdListener(int kind, BackgroundsActivity activity) {
        super(kind, activity);
    }
}
