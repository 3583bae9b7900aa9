// Stand-in for the ads SDK's load error, which is not served.
package com.google.android.gms.ads;

/** Why an ad request failed; here always "no fill", since nothing is fetched. */
public final class LoadAdError {
    public int getCode() {
        return AdRequest.ERROR_CODE_NO_FILL;
    }
}
