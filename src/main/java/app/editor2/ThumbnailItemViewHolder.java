/*
 * Holds a thumbnail image and its container for one RecyclerView row; the constructor leaves both
 * fields null.
 */
package app.editor2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ThumbnailItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public RelativeLayout container;

    public ThumbnailItemViewHolder(View view) { super(view); }
}
