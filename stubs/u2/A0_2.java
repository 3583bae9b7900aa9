// Stand-in for the ads SDK's internal ad request, which is not served.
package u2;

/** A native ad request made from its builder. */
public final class A0_2 {
    public A0_2(z0_2 builder) {
    }
}
