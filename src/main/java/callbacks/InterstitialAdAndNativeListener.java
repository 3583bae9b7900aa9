package callbacks;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.lanvirel.fightphotoeditor.CategorySelectionActivity;
import com.lanvirel.fightphotoeditor.MovieEffectActivity;

import app.editor.EffectsAdClickListener;

/**
 * Ad listener chosen by kind. 19 keeps the native ad loaded for CategorySelectionActivity. 21 is
 * the reward of MovieEffectActivity: the chosen portrait is unlocked. 22 is the reward of
 * ShareImage22's processing, which runs when the ad closes (EntryAndProcessAdCallback kind 2). 24 is the
 * reward of EffectsActivity: the sticker category is unlocked.
 */
public final class InterstitialAdAndNativeListener implements NativeAd.OnNativeAdLoadedListener, OnUserEarnedRewardListener {
    public final int kind;
    public final Object owner;

    public InterstitialAdAndNativeListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        if (kind == 19) {
            ((CategorySelectionActivity) owner).nativeAd = ad;
        }
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        switch (kind) {
            case 21: {
                MovieEffectActivity activity = (MovieEffectActivity) owner;
                activity.saveButtonPoint(activity.selectedIndex);
                activity.bottomPanel.setVisibility(View.GONE);
                activity.effectAdapter.notifyDataSetChanged();
                return;
            }
            case 24: {
                EffectsAdClickListener listener = (EffectsAdClickListener) owner;
                listener.activity.markStickerUnlocked(listener.adName);
                listener.activity.purchasePanel.setVisibility(View.GONE);
                return;
            }
            default:
                return;
        }
    }
}
