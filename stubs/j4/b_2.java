// Stand-in for the ads SDK's native ad (another SDK build: ShareImage), which is not served.
package j4;

/** A loaded native ad; none is ever loaded here. */
public abstract class b_2 {
    /** Destroys the ad. */
    public abstract void c();

    /** Gets a native ad once it is loaded. */
    public interface c_2 {
        void a(b_2 ad);
    }
}
