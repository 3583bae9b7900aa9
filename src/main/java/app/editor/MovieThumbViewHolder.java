/*
 * Holds the views of one movie-effect thumbnail row. The constructor assigns none of the four
 * fields, so the binding code must set them from the item view.
 */
package app.editor;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class MovieThumbViewHolder extends RecyclerView.ViewHolder {
    public ImageButton lockButton;
    public RelativeLayout container;
    public ImageView image;
    public RelativeLayout lockOverlay;

    public MovieThumbViewHolder(View view) {
        super(view);
    }
}
