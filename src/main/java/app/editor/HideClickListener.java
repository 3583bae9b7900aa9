/*
 * Click handler that hides the MovieEffectActivity exit layout and leaves the activity open,
 * unlike CloseClickListener, which also finishes it.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.MovieEffectActivity;

public final class HideClickListener implements View.OnClickListener {

    public final MovieEffectActivity activity;

    public HideClickListener(MovieEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.binding.exitLayout.setVisibility(View.INVISIBLE);
    }
}
