// Stand-in for an ads SDK flag group, which is not served.
package com.google.android.gms.internal.ads;

/** c: background loading allowed at all (off). */
public final class z8 {
    public static final X7 c = new X7(Boolean.FALSE);
}
