// Stand-in for the ads SDK's global state, which is not served.
package u2;

import com.google.android.gms.internal.ads.X7;

/** d: the SDK globals; d.c reads flags. */
public final class r_2 {
    public static final r_2 d = new r_2();
    public final Flags c = new Flags();

    /** Reads feature flags. */
    public static final class Flags {
        public Object a(X7 flag) {
            return flag.s();
        }
    }
}
