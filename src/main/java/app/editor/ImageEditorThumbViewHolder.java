/*
 * Holds the views of one background thumbnail row.
 */
package app.editor;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/** View holder for a thumbnail item. */
public final class ImageEditorThumbViewHolder extends RecyclerView.ViewHolder {
    /**
     * The constructor leaves all four view fields null; the code that binds the holder must assign
     * them from the root view before use.
     */
    public ImageView image;
    public ImageButton lockButton;
    public RelativeLayout lockOverlay;
    public RelativeLayout container;

    public ImageEditorThumbViewHolder(View root) {
        super(root);
    }
}
