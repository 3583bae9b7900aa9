/*
 * Dialog that edits the text of one text sticker. bind links it to a sticker, fills the input from
 * the sticker's text and forces the keyboard open. The save and clear listeners in this package
 * read the fields kept here. Back and stop both hide the keyboard and dismiss the dialog.
 */
package app.editor;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.lanvirel.fightphotoeditor.EffectsActivity;

import app.stickers.TextStickerView;

/**
 * Dialog for editing a sticker's text. textInput must be set before bind runs, and
 * preferencesName before the save listener runs.
 */
public final class TextEditDialog extends Dialog {

    /**
     * Set by bind and used there to show the keyboard. hideKeyboard looks up the service again
     * rather than using this field.
     */
    public InputMethodManager inputMethodManager;
    public EffectsActivity effectsActivity;
    public ImageButton saveButton;
    public ImageButton clearButton;
    /**
     * The sticker whose text is being edited. It stays null until bind runs, and the save listener
     * writes to it.
     */
    public TextStickerView stickerTextView;
    public EditText textInput;
    /**
     * Name of the shared preferences file that the save listener writes the entered text to.
     */
    public String preferencesName;

    public final void hideKeyboard() {
        View currentFocus = this.getCurrentFocus();

        // Hiding the keyboard needs the focused view's window token. With nothing focused, the
        // method does nothing.
        if (currentFocus != null) {
            ((InputMethodManager)this.getContext()
                    .getSystemService("input_method"))
                    .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }

    }


    /**
     * Links the dialog to a sticker and prepares the input. The placeholder text shows as an empty
     * field, and any other text is shown with the cursor placed after its last character.
     */
    public final void bind(TextStickerView stickerTextView) {
        this.stickerTextView = stickerTextView;
        StringBuilder logLine = (new StringBuilder()).append("############ stickerTextView .getText ");
        String currentText = stickerTextView.getText();

        System.out.println(logLine.append(currentText).toString());
        textInput.setText(stickerTextView.getText());
         if(stickerTextView.getText().equals("Double tap to Edit")){
             textInput.setText("");;
         }
        else {
             textInput.setText(stickerTextView.getText());
             textInput.setSelection(stickerTextView.getText().length());;
         }
        // Mode 4 is the window flag for keeping the soft keyboard visible whenever the dialog's
        // window has focus.
        this.getWindow().setSoftInputMode(4);

        inputMethodManager = (InputMethodManager)this.getContext().getSystemService("input_method");
        // The keyboard is forced open, and then the input takes focus so typed characters go to
        // it. The acceptance check below only logs the outcome.
        inputMethodManager.toggleSoftInputFromWindow(textInput.getApplicationWindowToken(),
                InputMethodManager.SHOW_FORCED, 0);
        textInput.requestFocus();

        if(inputMethodManager.isAcceptingText()){
            System.out.println("Software Keyboard was shown");
        } else {
            System.out.println("Software Keyboard was not shown");
        }

        textInput.setPressed(true);
        // The cursor is moved to the end again after focus, so it ends up after the last character
        // in both branches.
        textInput.setSelection(textInput.getText().length());
        this.textInput.setOnFocusChangeListener(new FocusChangeListener(this, 1));
    }

    /***** hiding the softkeboard after selecting**/
    @Override
    public void onBackPressed() {
        // The base back handling cancels the dialog when it is cancelable. The isShowing check and
        // the later dismiss cover a dialog that is still showing.
        super.onBackPressed();
        if (this.isShowing()) {
            this.dismiss();
        }
        hideKeyboard();
        dismiss();
    }

    @Override
    public void onStop() {
        // Stopping the dialog also hides the keyboard and dismisses it, so the keyboard does not
        // stay open after the dialog is gone.
        super.onStop();
        hideKeyboard();
        dismiss();

    }

    /**
     * The theme resource is passed straight to the Dialog constructor.
     */
    public TextEditDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

}
