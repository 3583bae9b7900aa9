package com.google.android.ump;

/**
 * Stand-in for the consent SDK's consent form type, which is not served: only its dismiss
 * listener, which the app implements.
 */
public interface ConsentForm {

    /** Gets the outcome when a form closes or cannot be shown: null, or the error. */
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
