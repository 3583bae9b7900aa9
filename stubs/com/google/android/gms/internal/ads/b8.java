// Stand-in for the ads SDK's flag set, which is not served.
package com.google.android.gms.internal.ads;

import android.content.Context;

/** Ads SDK flags. hb: load native ads on the SDK's background executor (off). */
public final class b8 {
    public static final X7 hb = new X7(Boolean.FALSE);

    /** Prepares the flags for the context; the stand-in's flags need nothing. */
    public static void a(Context context) {
    }
}
