// Stand-in for the ads SDK's ad listener (another SDK build: ShareImage), which is not served.
package c;

/** Told when an ad loaded or failed to load (with its error code). */
public abstract class a {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
