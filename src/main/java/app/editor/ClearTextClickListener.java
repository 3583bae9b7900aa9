/*
 * Click handler that empties the dialog's text field, hides the keyboard and dismisses the dialog,
 * leaving the sticker's text unchanged.
 */
package app.editor;

import android.view.View;

public final class ClearTextClickListener implements View.OnClickListener {

    public final TextEditDialog dialog;

    public ClearTextClickListener(TextEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.textInput.setText(null);
        dialog.hideKeyboard();
        dialog.dismiss();
    }
}
