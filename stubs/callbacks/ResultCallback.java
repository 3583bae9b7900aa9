// Stand-in for the ads SDK's ad listener, which is not served.
package callbacks;

/** Told when an ad request fails; onResult gets the error. */
public abstract class ResultCallback {
    public abstract void onResult(ResultPayload error);
}
