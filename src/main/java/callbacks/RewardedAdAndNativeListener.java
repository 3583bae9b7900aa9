package callbacks;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.lanvirel.fightphotoeditor.BackgroundsActivity;
import com.lanvirel.fightphotoeditor.EraseImage;
import com.lanvirel.fightphotoeditor.MovieEffectActivity;

/**
 * Ad listener chosen by kind. 18 and 19 keep the native ad loaded for BackgroundsActivity and
 * EraseImage. 20 is the reward of MovieEffectActivity: the chosen portrait is unlocked. 21 is the
 * reward of ShareImage22's save, which runs when the ad closes (SaveAdCallback).
 */
public final class RewardedAdAndNativeListener implements NativeAd.OnNativeAdLoadedListener, OnUserEarnedRewardListener {
    public final int kind;
    public final Object owner;

    public RewardedAdAndNativeListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        switch (kind) {
            case 18:
                ((BackgroundsActivity) owner).nativeAd = ad;
                return;
            case 19:
                ((EraseImage) owner).nativeAd = ad;
                return;
            default:
                return;
        }
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        if (kind == 20) {
            MovieEffectActivity activity = (MovieEffectActivity) owner;
            activity.saveButtonPoint(activity.selectedIndex);
            activity.bottomPanel.setVisibility(View.GONE);
            activity.effectAdapter.notifyDataSetChanged();
        }
    }
}
