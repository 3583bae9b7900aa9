package app.editor;

import android.view.View;

/**
 * Click listener that does nothing.
 */
public final class NoOpClickListener implements View.OnClickListener {
    /**
     * Holds no state, so one instance can serve any number of views.
     */
    @Override public void onClick(View view) {}
}
