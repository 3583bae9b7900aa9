// Stand-in for the ads SDK's native ad loader builder, which is not served.
package n2;

import android.content.Context;

import com.google.android.gms.internal.ads.Zb;

import callbacks.ResultCallback;

/** Builds a native ad loader for an ad unit: b() the ad listener, c() the error listener. */
public final class d_2 {
    private final Context context;
    /** The loader being set up. */
    public final e.Remote b = new e.Remote();

    public d_2(Context context, String adUnitId) {
        this.context = context;
    }

    public d_2 b(Zb.LoadedListener listener) {
        b.loadedListener = listener;
        return this;
    }

    public d_2 c(ResultCallback listener) {
        b.errorListener = listener;
        return this;
    }

    public e a() {
        return new e(context, b);
    }
}
