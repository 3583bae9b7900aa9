// Stand-in for the ads SDK's banner size, which is not served.
package n2;

/** A banner size in dp; i the standard banner, q the invalid size; d: adaptive. */
public final class g_2 {
    public static final g_2 i = new g_2(320, 50);
    public static final g_2 q = new g_2(0, 0);
    private final int width;
    private final int height;
    public boolean d;

    public g_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
