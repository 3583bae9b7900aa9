/*
 * Handles a dialog cancel by doing nothing, so cancelling changes no screen state.
 */
package app.editor;

import android.content.DialogInterface;

/** Cancel listener that does nothing */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public DialogCancelListener() {}

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
