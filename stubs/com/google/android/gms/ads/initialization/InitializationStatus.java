// Stand-in for the ads SDK's initialization status, which is not served.
package com.google.android.gms.ads.initialization;

/** The state of the SDK's adapters after start; the stand-in has none. */
public interface InitializationStatus {
}
