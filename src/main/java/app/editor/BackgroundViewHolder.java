package app.editor;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder for a background item. The constructor sets none of the fields, so they start null.
 */
public final class BackgroundViewHolder extends RecyclerView.ViewHolder {
    public ImageButton actionButton;
    public RelativeLayout bottomLayout;
    public ImageView previewImage;
    public RelativeLayout toolbarLayout;

    public BackgroundViewHolder(View itemView) {
        super(itemView);
    }
}
