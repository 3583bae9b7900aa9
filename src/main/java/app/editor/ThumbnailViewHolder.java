package app.editor;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/** View holder for a thumbnail item. */
public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    /**
     * Nothing is looked up here; all four fields stay null until assigned.
     */
    public ImageView thumbnail;
    public ImageButton removeButton;
    public RelativeLayout selectedFrame;
    public RelativeLayout itemContainer;

    public ThumbnailViewHolder(View root) {
        super(root);
    }
}
