package app.editor;

import app.errors.DismissError;
import app.forms.FormDismissedListener;

/**
 * Dismiss listener that ignores every outcome, including an error.
 */
public final class NoOpConsentCallback implements FormDismissedListener {
    @Override
    public final void onDismissed(DismissError error) {
    }
}
