/*
 * Handles a tap on a movie effect thumbnail. It records the chosen item and looks up the drawable
 * named after the screen's orientation and the item's one-based number. It then loads that
 * drawable into the preview icon and reveals the bottom panel.
 */
package app.editor;

import android.view.View;

import app.future.StringUtil;

import com.lanvirel.fightphotoeditor.MovieEffectActivity;
import com.bumptech.glide.Glide;

public final class MovieThumbnailLoader implements View.OnClickListener {
    public final int position;
    public final ThumbnailAdapter adapter;

    public MovieThumbnailLoader(ThumbnailAdapter holder, int position) {
        this.adapter = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ThumbnailAdapter adapter = this.adapter;
        // The adapter's host must be a MovieEffectActivity, or this cast throws a
        // ClassCastException.
        MovieEffectActivity activity = (MovieEffectActivity) adapter.host;
        StringBuilder prefixBuilder = new StringBuilder();
        activity.pointKeyPrefix = StringUtil.concat(prefixBuilder, activity.orientation, "_");
        // Positions start at 0 and drawable names at 1, so position 0 maps to the name orientation
        // followed by "_1".
        int number = position + 1;

        activity.selectedIndex = number;
        StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append(activity.orientation);
        nameBuilder.append("_");
        nameBuilder.append(number);

        // getIdentifier returns 0 when no drawable has that name.
        int drawableId = activity.getResources().getIdentifier(nameBuilder.toString(), "drawable", activity.getPackageName());
        // Loaded at half the cell size. For example, a 400 x 300 cell gives 200 x 150.
        Glide.with(activity).load(Integer.valueOf(drawableId)).override(adapter.width / 2, adapter.height / 2).into(activity.previewIcon);
        activity.bottomPanel.setVisibility(View.VISIBLE);
    }
}
