package app.editor;

import android.view.View;

/**
 * Click listener whose onClick has an empty body, so clicks do nothing.
 */
public final class NoOpClickListener2 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
