/*
 * Holds the views of one background thumbnail for a RecyclerView; the constructor sets no fields,
 * so the creator must assign lockButton, lockOverlay, image and container.
 */
package app.editor;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class BackgroundThumbViewHolder extends RecyclerView.ViewHolder {
    public ImageButton lockButton;
    public RelativeLayout lockOverlay;
    public ImageView image;
    public RelativeLayout container;

    public BackgroundThumbViewHolder(View itemView) {
        super(itemView);
    }
}
