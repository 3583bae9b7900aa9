/*
 * Handles a tap on one background thumbnail. It stores the chosen name prefix and the 1-based
 * index on the hosting BackgroundsActivity, looks up the matching drawable by name, loads it at
 * half the adapter's cell size into the logo view and then shows the tool layout.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.BackgroundsActivity;
import com.bumptech.glide.Glide;

public final class BackgroundItemClickListener implements View.OnClickListener {
    public final ThumbnailAdapter adapter;
    public final int position;

    public BackgroundItemClickListener(ThumbnailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        BackgroundsActivity activity = (BackgroundsActivity) this.adapter.host;
        StringBuilder sb = new StringBuilder();
        sb.append(activity.backgroundKeyPrefix);
        sb.append("_");
        // pointKeyPrefix always ends up as backgroundKeyPrefix followed by an underscore.
        activity.pointKeyPrefix = sb.toString();
        // Drawable names count from 1, so adapter position 0 selects suffix 1; the same number is
        // kept in selectedIndex.
        int index = activity.selectedIndex = this.position + 1;
        // getIdentifier returns 0 when no drawable has that name.
        int drawableId = activity.getResources().getIdentifier(activity.backgroundKeyPrefix + "_" + index, "drawable",
                activity.getPackageName());
        Glide.with(activity).load(drawableId).override(this.adapter.width / 2, this.adapter.height / 2).into(activity.logoView);
        activity.toolLayout.setVisibility(View.VISIBLE);
    }
}
