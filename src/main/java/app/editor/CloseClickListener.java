/*
 * Closes the hosting MovieEffectActivity on a click. It hides the exit layout, then calls
 * finish(), then passes the activity to the static closeScreen helper, so finish has already been
 * requested when that helper runs.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.MovieEffectActivity;

public final class CloseClickListener implements View.OnClickListener {

    public final MovieEffectActivity activity;

    public CloseClickListener(MovieEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MovieEffectActivity activity = this.activity;
        activity.binding.exitLayout.setVisibility(View.INVISIBLE);
        activity.finish();
        MovieEffectActivity.closeScreen(activity);
    }
}
