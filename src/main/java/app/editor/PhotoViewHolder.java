package app.editor;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one photo row's views. The constructor sets none of the fields, so they stay null until
 * assigned.
 */
public final class PhotoViewHolder extends RecyclerView.ViewHolder {
    public ImageButton deleteButton;
    public RelativeLayout leftLayout;
    public ImageView imageView;
    public RelativeLayout rightLayout;

    public PhotoViewHolder(View view) {
        super(view);
    }
}
