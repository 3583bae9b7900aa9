package app.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import t0.V_2;

/**
 * imageView and layout start null. The constructor does not look them up.
 */
public final class ItemViewHolder extends V_2 {
    public ImageView imageView;
    public RelativeLayout layout;

    public ItemViewHolder(final View view) {
        super(view);
    }
}
