/*
 * Loads the drawable for the tapped movie-effect thumbnail into the activity's background image.
 * It then greys the panel icon and label, clears the effect list and hides the tool panel.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.MovieEffectActivity;
import com.lanvirel.fightphotoeditor.R;
import com.bumptech.glide.Glide;

public final class MovieSelectClickListener implements View.OnClickListener {
    public final int position;
    public final ThumbnailAdapter adapter;

    public MovieSelectClickListener(ThumbnailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ThumbnailAdapter adapter = this.adapter;
        // This only works when the adapter's host is a MovieEffectActivity; any other host throws
        // ClassCastException here.
        MovieEffectActivity activity = (MovieEffectActivity) adapter.host;

        // The name is orientation, an underscore and the 1-based position, so position 0 looks up
        // orientation_1. A missing drawable yields id 0.
        int drawableId = activity.getApplicationContext().getResources().getIdentifier(activity.orientation + "_" + (this.position + 1), "drawable", activity.getApplicationContext().getPackageName());
        Glide.with(activity).load(drawableId).into(activity.binding.backgroundImage);

        activity.binding.panelIcon.setColorFilter(activity.getResources().getColor(R.color.textGray));
        activity.binding.panelLabel.setTextColor(activity.getResources().getColor(R.color.textGray));
        activity.effectList.removeAllViews();
        activity.toolPanel.setVisibility(View.INVISIBLE);
    }
}
