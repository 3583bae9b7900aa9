/*
 * Click handler for the text dialog's save button. It copies the trimmed input to the text
 * sticker, stores the same text in the dialog's shared preferences under a fixed key, and then
 * closes the keyboard and the dialog.
 */
package app.editor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

public final class SaveTextClickListener implements View.OnClickListener {

    public final TextEditDialog dialog;

    public SaveTextClickListener(TextEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Text made only of spaces also counts as empty, because the input is trimmed before its
        // length is checked.
        if (dialog.textInput.getText().toString().trim().length() == 0) {
            // Empty input falls back to the placeholder text
            Toast.makeText(dialog.effectsActivity, "Please add some text", Toast.LENGTH_SHORT).show();
            // The placeholder is put into the field and then read back, so the sticker and the
            // preferences receive exactly the placeholder text.
            dialog.textInput.setText("Double tap to Edit");
            String textToSave = dialog.textInput.getText().toString().trim();
            dialog.stickerTextView.setText(textToSave);
            SharedPreferences.Editor prefsEditor = dialog.getContext()
                    .getSharedPreferences(dialog.preferencesName, Context.MODE_PRIVATE).edit();
            // The key name is fixed. Whatever reads this preference must use the same key and
            // preferences name.
            prefsEditor.putString("isCommingfromPreviousActivity", textToSave);
            prefsEditor.apply();
            prefsEditor.commit();
            dialog.hideKeyboard();
            dialog.dismiss();
        } else {
            // Surrounding whitespace is removed before saving, so "  Hi  " is stored as "Hi".
            String textToSave = dialog.textInput.getText().toString().trim();
            dialog.stickerTextView.setText(textToSave);
            SharedPreferences.Editor prefsEditor = dialog.getContext()
                    .getSharedPreferences(dialog.preferencesName, Context.MODE_PRIVATE).edit();
            prefsEditor.putString("isCommingfromPreviousActivity", textToSave);
            prefsEditor.apply();
            prefsEditor.commit();
            dialog.hideKeyboard();
            dialog.dismiss();
            // After a non-empty save the field is cleared. After an empty save the placeholder
            // stays in the field.
            dialog.textInput.setText(null);
        }
    }
}
