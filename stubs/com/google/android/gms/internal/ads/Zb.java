// Stand-in for the ads SDK's native ad, which is not served.
package com.google.android.gms.internal.ads;

/**
 * A loaded native ad with its assets. Nothing is fetched, so no native ad is ever loaded and the
 * screens keep their no-ad branch.
 */
public class Zb {
    /** Gets a native ad once it is loaded. */
    public interface LoadedListener {
        void onLoaded(Zb ad);
    }

    /** The icon, or null. */
    public tc c;
    private String headline, body, callToAction, price, store, advertiser;
    private Double starRating;

    public String b() {
        return headline;
    }

    public String a() {
        return body;
    }

    public String g() {
        return callToAction;
    }

    public String h() {
        return price;
    }

    public String j() {
        return store;
    }

    public Double i() {
        return starRating;
    }

    public String f() {
        return advertiser;
    }

    /** Destroys the ad: its assets are dropped. */
    public void e() {
        c = null;
        headline = body = callToAction = price = store = advertiser = null;
        starRating = null;
    }
}
