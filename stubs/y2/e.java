// Stand-in for the ads SDK's client holder, which is not served.
package y2;

/** b: the SDK's client helper (ShareImage22 reads it into an unused local). */
public final class e {
    public static final b3.f_2 b = new b3.f_2();
}
