package common;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.lanvirel.fightphotoeditor.ImageEditor;
import com.lanvirel.fightphotoeditor.MovieEffectActivity;

import app.editor.EffectsAdClickListener;
import com.almeros.android.multitouch.ShoveGestureDetector;

/**
 * Ad helper chosen by kind. 23 is the reward of EffectsActivity: the sticker category is
 * unlocked. 24 is ImageEditor's shove gesture: shoving down fades the photo, up brings it back.
 * 25 keeps the native ad loaded for MovieEffectActivity.
 */
public final class RewardShoveAndNativeAdListener implements OnUserEarnedRewardListener, NativeAd.OnNativeAdLoadedListener,
        ShoveGestureDetector.OnShoveGestureListener {
    public final int kind;
    public final Object owner;

    public RewardShoveAndNativeAdListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        EffectsAdClickListener listener = (EffectsAdClickListener) owner;
        listener.activity.markStickerUnlocked(listener.adName);
        listener.activity.purchasePanel.setVisibility(View.GONE);
    }

    @Override
    public boolean onShove(ShoveGestureDetector detector) {
        ImageEditor editor = (ImageEditor) owner;
        // Alpha stays within 0 (transparent) to 255 (opaque).
        int alpha = editor.currentAlpha - (int) detector.getShovePixelsDelta();
        editor.currentAlpha = Math.max(0, Math.min(255, alpha));
        return true;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        ((MovieEffectActivity) owner).nativeAd = ad;
    }
}
