// Stand-in for the ads SDK's entry point, which is not served.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import a4.b_2;

/** Starts the ads SDK. */
public final class MobileAds {
    /** Initializes the SDK; there is nothing to start, so the listener hears at once (posted). */
    public static void a(Context context, b_2 listener) {
        new Handler(Looper.getMainLooper()).post(listener::a);
    }
}
