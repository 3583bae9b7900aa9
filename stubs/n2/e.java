// Stand-in for the ads SDK's native ad loader, which is not served.
package n2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.W8;
import com.google.android.gms.internal.ads.Zb;

import callbacks.ResultCallback;
import callbacks.ResultPayload;

/** A native ad loader: a is its context, b the loader that sends requests. */
public final class e {
    public final Context a;
    public final Remote b;

    e(Context a, Remote b) {
        this.a = a;
        this.b = b;
    }

    /** Sends requests. Nothing is fetched: each load reports "no fill" to the error listener. */
    public static final class Remote {
        Zb.LoadedListener loadedListener;
        ResultCallback errorListener;

        /** Sets the native ad options. */
        public void Q2(W8 options) throws RemoteException {
        }

        /** Loads an ad for the request; the error listener hears on the main thread. */
        public void O1(u2.A0_2 request) throws RemoteException {
            ResultCallback listener = errorListener;
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onResult(new ResultPayload()));
            }
        }
    }
}
