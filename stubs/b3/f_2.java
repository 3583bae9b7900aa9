// Stand-in for an ads SDK client helper, which is not served; nothing of it is used.
package b3;

/** The SDK's client helper. */
public final class f_2 {
}
