// Stand-in for the ads SDK's logger (another SDK build), which is not served.
package com.google.android.gms.internal.ads;

import android.util.Log;

/** Logs ads SDK warnings. */
public final class o30 {
    public static void h(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
