/*
 * Holds an effect thumbnail's image and layout for a RecyclerView; the constructor leaves both
 * fields null for the caller to assign.
 */
package app.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class EffectThumbViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public RelativeLayout layout;

    public EffectThumbViewHolder(final View view) {
        super(view);
    }
}
