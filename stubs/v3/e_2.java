// Stand-in for the ads SDK's ad request (another SDK build: ShareImage, AppOpenManager), which
// is not served.
package v3;

/** An ad request made from its builder a_2. */
public final class e_2 {
    public e_2(a_2 builder) {
    }

    /** Builds an ad request. */
    public static final class a_2 {
    }
}
