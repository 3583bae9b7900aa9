/*
 * Clears the background of the selection button on the editing activity that the id names: 0 the
 * colour button, 1 the shadow button, any other id the font button. A null button is skipped, so
 * running this before that button is set does nothing.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.EffectsActivity;

public final class ClearBackgroundRunnable implements Runnable {
    public final int id;
    public final EffectsActivity activity;

    public ClearBackgroundRunnable(EffectsActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (id) {
            case 0: {
                View button = activity.selectedColorButton;
                if (button != null) {
                    // Resource id 0 removes the view's background entirely.
                    button.setBackgroundResource(0);
                }
                break;
            }
            case 1: {
                View button = activity.selectedShadowButton;
                if (button != null) {
                    button.setBackgroundResource(0);
                }
                break;
            }
            default: {
                View button = activity.selectedFontButton;
                if (button != null) {
                    button.setBackgroundResource(0);
                }
                break;
            }
        }
    }
}
