// Stand-in for the ads SDK state holder whose static flag o the app borrows.
package com.google.android.gms.internal.ads;

/** o: set while a full-screen ad of ShareImage is up, so the app-open ad skips one start. */
public final class ek0 {
    public static boolean o;
}
