package callbacks;

import com.google.android.gms.ads.nativead.NativeAd;
import com.lanvirel.fightphotoeditor.ShareImage22;

import app.editor.SecondActivityLoadTask;

/**
 * Keeps a loaded native ad on its screen: kind 25 on ShareImage22, 26 on the SecondActivity of
 * the loading task.
 */
public final class NativeAdCallback implements NativeAd.OnNativeAdLoadedListener {
    public final int kind;
    public final Object owner;

    public NativeAdCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        if (kind == 25) {
            ((ShareImage22) owner).nativeAd = ad;
        } else {
            ((SecondActivityLoadTask) owner).activity.nativeAd = ad;
        }
    }
}
