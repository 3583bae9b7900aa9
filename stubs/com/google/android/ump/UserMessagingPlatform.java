package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the consent SDK's entry point, which is not served. No consent information is
 * ever fetched here, so no privacy-options form exists: the request is answered on the main
 * thread with an error instead of a form, and consent is never obtained.
 */
public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static void showPrivacyOptionsForm(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(new FormError()));
    }
}
