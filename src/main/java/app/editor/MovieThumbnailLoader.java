package app.editor;

import android.view.View;

import app.future.StringUtil;

import com.lanvirel.fightphotoeditor.MovieEffectActivity;
import com.bumptech.glide.Glide;

/**
 * On tap, loads the drawable named "<orientation>_<position + 1>" into previewIcon and shows
 * bottomPanel.
 */
public final class MovieThumbnailLoader implements View.OnClickListener {
    public final int position;
    public final ThumbnailAdapter holder;

    public MovieThumbnailLoader(ThumbnailAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ThumbnailAdapter holder = this.holder;
        MovieEffectActivity activity = (MovieEffectActivity) holder.host;
        StringBuilder sb = new StringBuilder();
        MovieEffectActivity activity2 = (MovieEffectActivity) holder.host;
        activity.pointKeyPrefix = StringUtil.concat(sb, activity2.orientation, "_");
        // Adapter positions start at 0 and resource names at 1. For example, position 2 loads
        // "<orientation>_3".
        int i = position + 1;

        activity2.selectedIndex = i;
        MovieEffectActivity activity3 = activity2;
        StringBuilder sb2 = new StringBuilder();
        sb2.append(activity2.orientation);
        sb2.append("_");
        sb2.append(i);

        // getIdentifier returns 0 when no drawable has that name.
        int packageName = activity3.getResources().getIdentifier(sb2.toString(), "drawable", activity3.getPackageName());
        // Loaded at half the holder size. For example, a 400 x 300 holder gives 200 x 150.
        Glide.with(activity3).load(Integer.valueOf(packageName)).override(holder.width / 2, holder.height / 2).into(activity3.previewIcon);
        activity2.bottomPanel.setVisibility(0);
    }
}
