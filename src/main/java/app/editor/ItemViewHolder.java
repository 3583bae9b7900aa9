package app.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * imageView and layout start null. The constructor does not look them up.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public RelativeLayout layout;

    public ItemViewHolder(final View view) {
        super(view);
    }
}
