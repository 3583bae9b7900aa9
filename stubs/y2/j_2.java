// Stand-in for the ads SDK's logger, which is not served.
package y2;

import android.util.Log;

/** Logs ads SDK warnings (j) and errors (g). */
public final class j_2 {
    public static void j(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void g(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
