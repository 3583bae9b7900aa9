/*
 * Slides the movie effect tool panel in or out on each tap, choosing the direction by its current
 * visibility.
 */
package app.editor;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.lanvirel.fightphotoeditor.MovieEffectActivity;
import com.lanvirel.fightphotoeditor.R;

public final class MovieToolsToggleListener implements View.OnClickListener {
    public final MovieEffectActivity activity;

    public MovieToolsToggleListener(MovieEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MovieEffectActivity activity = this.activity;
        activity.applyIconTint();

        // GONE also counts as hidden, so only a panel that is exactly VISIBLE gets closed.
        if (activity.toolPanel.getVisibility() == View.VISIBLE) {
            activity.toolPanel.setVisibility(View.INVISIBLE);
            activity.toolPanel.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_out_down));
        } else {
            activity.toolPanel.setVisibility(View.VISIBLE);
            activity.toolPanel.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_up));
            // Opening grays the panel button; closing leaves the tint that applyIconTint just set.
            activity.binding.panelIcon.setColorFilter(activity.getResources().getColor(R.color.grayColor));
            activity.binding.panelLabel.setTextColor(activity.getResources().getColor(R.color.grayColor));
        }
    }
}
