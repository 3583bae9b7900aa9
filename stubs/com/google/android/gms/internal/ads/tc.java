// Stand-in for the ads SDK's native ad image, which is not served.
package com.google.android.gms.internal.ads;

/** A native ad image; j holds its drawable. */
public class tc {
    public Object j;
}
