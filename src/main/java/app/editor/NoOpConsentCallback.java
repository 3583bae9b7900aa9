/*
 * Dismiss listener for the consent form that ignores the result and any FormError.
 */
package app.editor;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class NoOpConsentCallback implements ConsentForm.OnConsentFormDismissedListener {
    @Override
    public final void onConsentFormDismissed(FormError error) {
    }
}
