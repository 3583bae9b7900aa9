// Stand-in for an ads SDK feature flag, which is not served.
package com.google.android.gms.internal.ads;

/** A feature flag with its value. */
public final class X7 {
    private final Object value;

    public X7(Object value) {
        this.value = value;
    }

    /** The flag's value. */
    public Object s() {
        return value;
    }
}
