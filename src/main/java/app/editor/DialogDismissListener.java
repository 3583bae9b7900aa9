/*
 * Dialog button handler whose behaviour is chosen by a mode code: mode 0 dismisses the dialog and
 * every other mode does nothing.
 */
package app.editor;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
            case 2:
            case 3:
            default:
                break;
        }
    }

}
