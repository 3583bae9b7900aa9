package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.EffectsActivity;

/**
 * id picks which remembered button loses its background: 0 color, 1 shadow, any other value font.
 */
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
                View v = activity.selectedColorButton;
                if (v != null) {
                    // Resource 0 removes the background; a null field means nothing is selected,
                    // so nothing is cleared.
                    v.setBackgroundResource(0);
                }
                break;
            }
            case 1: {
                View v = activity.selectedShadowButton;
                if (v != null) {
                    v.setBackgroundResource(0);
                }
                break;
            }
            default: {
                View v = activity.selectedFontButton;
                if (v != null) {
                    v.setBackgroundResource(0);
                }
                break;
            }
        }
    }
}
