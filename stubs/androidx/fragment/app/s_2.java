// Stand-in for the ads SDK's full-screen content callback of another SDK build (ShareImage,
// AppOpenManager), which is not served; the decompiler filed it under this package.
package androidx.fragment.app;

/** Told when a full-screen ad is dismissed (f) or fails to show (g). */
public abstract class s_2 {
    public void f() {
    }

    public void g() {
    }
}
