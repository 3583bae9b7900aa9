// Stand-in for the ads SDK's initialization listener, which is not served.
package com.google.android.gms.ads.initialization;

/** Told when the ads SDK has started. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
