/*
 * Shows or hides the backgrounds toolbar with a slide animation, deciding by its current
 * visibility so that each tap reverses the last one.
 */
package app.editor;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.lanvirel.fightphotoeditor.BackgroundsActivity;
import com.lanvirel.fightphotoeditor.R;

public final class BackgroundsPanelToggleListener implements View.OnClickListener {
    public final BackgroundsActivity activity;

    public BackgroundsPanelToggleListener(BackgroundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BackgroundsActivity activity = this.activity;
        activity.applyTextColors();
        // Any state other than VISIBLE, GONE included, counts as hidden and leads to the slide-in
        // branch.
        if (activity.toolbarLayout.getVisibility() == View.VISIBLE) {
            activity.toolbarLayout.setVisibility(View.INVISIBLE);
            activity.toolbarLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_out_down));
        } else {
            activity.toolbarLayout.setVisibility(View.VISIBLE);
            activity.toolbarLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_up));
            // Only the opening branch grays the panel button; closing leaves the colors that
            // applyTextColors just set.
            activity.binding.panelIcon.setColorFilter(activity.getResources().getColor(R.color.grayColor));
            activity.binding.panelLabel.setTextColor(activity.getResources().getColor(R.color.grayColor));
        }
    }
}
