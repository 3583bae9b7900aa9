package common;

import android.view.View;

import com.google.android.gms.internal.ads.Zb;
import com.google.android.gms.internal.ads.kd;
import com.lanvirel.fightphotoeditor.ImageEditor;
import com.lanvirel.fightphotoeditor.MovieEffectActivity;

import app.editor.EffectsAdClickListener;
import gestures.TapGestureDetector;

/**
 * Ad helper chosen by kind. 23 is the reward of EffectsActivity: the sticker category is
 * unlocked. 24 is ImageEditor's shove gesture: shoving down fades the photo, up brings it back.
 * 25 keeps the native ad loaded for MovieEffectActivity. 27 builds a banner ad request.
 */
public final class AdCallbackB implements kd.RewardListener, Zb.LoadedListener,
        TapGestureDetector.OnShoveListener {
    public final int kind;
    public final Object owner;

    public AdCallbackB(int kind) {
        this(kind, null);
    }

    public AdCallbackB(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReward() {
        EffectsAdClickListener listener = (EffectsAdClickListener) owner;
        listener.activity.markStickerUnlocked(listener.adName);
        listener.activity.purchasePanel.setVisibility(View.GONE);
    }

    @Override
    public boolean onShove(TapGestureDetector detector) {
        ImageEditor editor = (ImageEditor) owner;
        // Alpha stays within 0 (transparent) to 255 (opaque).
        int alpha = editor.currentAlpha - (int) detector.getShoveDelta();
        editor.currentAlpha = Math.max(0, Math.min(255, alpha));
        return true;
    }

    @Override
    public void onLoaded(Zb ad) {
        ((MovieEffectActivity) owner).nativeAd = ad;
    }
}
