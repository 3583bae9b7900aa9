package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.MovieEffectActivity;
import com.lanvirel.fightphotoeditor.R;
import com.bumptech.glide.Glide;

/**
 * Loads "<orientation>_<position + 1>" into thumbnailView at full size. Then it clears effectList
 * and hides toolPanel.
 */
public final class MovieThumbnailReset implements View.OnClickListener {
    public final int position;
    public final ThumbnailAdapter holder;

    public MovieThumbnailReset(ThumbnailAdapter adapter, int i) {
        this.holder = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        ThumbnailAdapter adapter = this.holder;
        MovieEffectActivity activity = (MovieEffectActivity) adapter.host;

        // Same resource name as MovieThumbnailLoader builds. The id is 0 when no such drawable
        // exists.
        int packageName = activity.getApplicationContext().getResources().getIdentifier(activity.orientation + "_" + (this.position + 1), "drawable", activity.getApplicationContext().getPackageName());
        Glide.with(activity).load(packageName).into(activity.binding.backgroundImage);

        // textGray here, unlike the grayColor that the toggle listener sets.
        activity.binding.panelIcon.setColorFilter(activity.getResources().getColor(R.color.textGray));
        activity.binding.panelLabel.setTextColor(activity.getResources().getColor(R.color.textGray));
        activity.effectList.removeAllViews();
        activity.toolPanel.setVisibility(View.INVISIBLE);
    }
}
