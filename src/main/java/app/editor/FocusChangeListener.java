package app.editor;

import android.view.View;

/**
 * Runs on every focus change, gained or lost. Mode 0 posts DelayedTask 1 and any other mode posts
 * DelayedTask 2. Posting defers the task until after the current focus event.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final TextEditDialog dialog;
    public final int mode;


    public FocusChangeListener(TextEditDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 0:
                this.dialog.textInput.post(new DelayedTask(1, this));
                break;
            default:
                this.dialog.textInput.post(new DelayedTask(2, this));
                break;
        }
    }
}
