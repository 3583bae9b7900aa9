// Stand-in for the ads SDK's initialization listener, which is not served.
package a4;

/** Told when the ads SDK has started. */
public interface b_2 {
    void a();
}
