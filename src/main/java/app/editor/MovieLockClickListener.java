package app.editor;

import android.view.View;

import app.future.StringUtil;

import com.lanvirel.fightphotoeditor.MovieEffectActivity;
import com.bumptech.glide.Glide;

/**
 * On tap, loads the drawable named "<orientation>_<position + 1>" into previewIcon and shows
 * bottomPanel.
 */
public final class MovieLockClickListener implements View.OnClickListener {
    public final int position;
    public final ThumbnailAdapter adapter;

    public MovieLockClickListener(ThumbnailAdapter holder, int position) {
        this.adapter = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ThumbnailAdapter adapter = this.adapter;
        MovieEffectActivity activity = (MovieEffectActivity) adapter.host;
        StringBuilder prefix = new StringBuilder();
        MovieEffectActivity activity2 = (MovieEffectActivity) adapter.host;
        activity.pointKeyPrefix = StringUtil.concat(prefix, activity2.orientation, "_");
        // Adapter positions start at 0 and resource names at 1. For example, position 2 loads
        // "<orientation>_3".
        int number = position + 1;

        activity2.selectedIndex = number;
        MovieEffectActivity activity3 = activity2;
        StringBuilder sb2 = new StringBuilder();
        sb2.append(activity2.orientation);
        sb2.append("_");
        sb2.append(number);

        // getIdentifier returns 0 when no drawable has that name.
        int drawableId = activity3.getResources().getIdentifier(sb2.toString(), "drawable", activity3.getPackageName());
        // Loaded at half the cell size. For example, a 400 x 300 cell gives 200 x 150.
        Glide.with(activity3).load(Integer.valueOf(drawableId)).override(adapter.width / 2, adapter.height / 2).into(activity3.previewIcon);
        activity2.bottomPanel.setVisibility(View.VISIBLE);
    }
}
