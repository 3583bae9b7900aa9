// Stand-in for the ads SDK's native ad loader (another SDK build: ShareImage), which is not
// served.
package v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zm;

/** Loads native ads. Nothing is fetched: a load reports error 3 ("no fill") to the listener. */
public final class d_2 {
    private c.a listener;

    /** Sets the native ad options. */
    public void I3(zm options) throws RemoteException {
    }

    /** Loads an ad for the request; the listener hears on the main thread. */
    public void a(e_2 request) {
        c.a l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onAdFailedToLoad(3));
        }
    }

    /** Builds a loader for an ad unit: b() the ad listener, c() the event listener. */
    public static final class a_2 {
        public final d_2 b = new d_2();

        public a_2(Context context, String adUnitId) {
        }

        public a_2 b(j4.b_2.c_2 listener) {
            return this;
        }

        public a_2 c(c.a listener) {
            b.listener = listener;
            return this;
        }

        public d_2 a() {
            return b;
        }
    }
}
