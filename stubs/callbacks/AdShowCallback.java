// Stand-in for the ads SDK's full-screen content callback (also named n2.s_2,
// adshow.FullScreenCallback, app.ads.FullScreenCallback), which is not served.
package callbacks;

/**
 * Told when a full-screen ad is shown, dismissed or fails to show. Callers override one of the
 * names each event goes by: a() / onAdDismissed() / onDismissed(), c() / onAdFailedToShow() /
 * onShowFailed(), e() / onAdShown() / onShown(); each name hands on to the next.
 */
public abstract class AdShowCallback {
    public void a() {
        onAdDismissed();
    }

    public void c() {
        onAdFailedToShow();
    }

    public void e() {
        onAdShown();
    }

    public void onAdDismissed() {
        onDismissed();
    }

    public void onAdFailedToShow() {
        onShowFailed();
    }

    public void onAdShown() {
        onShown();
    }

    public void onDismissed() {
    }

    public void onShowFailed() {
    }

    public void onShown() {
    }
}
