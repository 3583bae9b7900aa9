package app.editor;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * AdListener that ignores every load failure. code is only stored.
 */
public final class NoOpResultCallback extends AdListener {
    public final int code;

    public NoOpResultCallback(int code) {
        this.code = code;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError payload) {
    }
}
