package rewards;

import android.view.View;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.lanvirel.fightphotoeditor.BackgroundsActivity;

/**
 * Reward of BackgroundsActivity's rewarded ad (kind 21) and, through BackgroundsInterstitialRewardListener, its
 * interstitial ad (kind 22): the chosen background is unlocked.
 */
public class BackgroundsRewardListener implements OnUserEarnedRewardListener {
    public final int kind;
    public final BackgroundsActivity activity;

    public BackgroundsRewardListener(int kind, BackgroundsActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        activity.markPointPressed(activity.selectedIndex);
        activity.toolLayout.setVisibility(View.GONE);
        activity.backgroundAdapter.notifyDataSetChanged();
    }
}
