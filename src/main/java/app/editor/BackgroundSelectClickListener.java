/*
 * Handles a tap on a background thumbnail at full size. It loads the drawable named prefix_N,
 * where N is one above the adapter position, into the activity's background image. It then resets
 * the panel icon and label to white, removes the recycler view's children and hides the toolbar
 * layout.
 */
package app.editor;

import android.content.res.Resources;
import android.view.View;

import com.lanvirel.fightphotoeditor.BackgroundsActivity;
import com.lanvirel.fightphotoeditor.R;
import com.bumptech.glide.Glide;

public final class BackgroundSelectClickListener implements View.OnClickListener {
    public final int position;
    public final ThumbnailAdapter adapter;

    public BackgroundSelectClickListener(ThumbnailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Resources resources = ((BackgroundsActivity) this.adapter.host).getApplicationContext().getResources();
        BackgroundsActivity activity = (BackgroundsActivity) this.adapter.host;
        // For example, position 2 looks up prefix_3; a missing name gives id 0.
        int drawableId = resources.getIdentifier(activity.backgroundKeyPrefix + "_" + (position + 1), "drawable", activity.getApplicationContext().getPackageName());
        Glide.with(activity).load(drawableId).into(activity.binding.backgroundImage);
        activity.binding.panelIcon.setColorFilter(activity.getResources().getColor(R.color.white));
        activity.binding.panelLabel.setTextColor(activity.getResources().getColor(R.color.white));
        // Removing the child views happens on every selection, after the image load has been
        // queued.
        activity.recyclerView.removeAllViews();
        activity.toolbarLayout.setVisibility(View.INVISIBLE);
    }
}
