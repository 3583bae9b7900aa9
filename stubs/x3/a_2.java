// Stand-in for the ads SDK's app-open ad (another SDK build: AppOpenManager), which is not served.
package x3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.s_2;

/** An app-open ad. Nothing is fetched, so b() always reports a failed load and no ad exists. */
public abstract class a_2 {
    /** Gets the loaded ad (b) or the load error (a). */
    public abstract static class a_3 {
        public abstract void b(a_2 ad);

        public abstract void a(v3.i_2 error);
    }

    /** Loads an app-open ad for the unit; the callback hears on the main thread. */
    public static void b(Context context, String adUnitId, v3.e_2 request, a_3 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(new v3.i_2()));
    }

    /** Sets the show callback. */
    public abstract void c(s_2 callback);

    /** Shows the ad over the activity. */
    public abstract void d(Activity activity);
}
