/*
 * RecyclerView adapter for a grid of thumbnail images that are looked up by name and serve two
 * host screens. The mode field picks the host: mode 0 casts host to EffectsActivity and wires each
 * thumbnail to an EffectAddClickListener, and any other mode casts it to EditingImage and uses
 * AddStickerListener. Both modes inflate the same item layout and size each cell from the screen
 * width. They load the drawable named prefix_N with Glide, where N is the one-based position. Each
 * click listener is built with this adapter and the item's position.
 */
package app.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.editor2.AddStickerListener;
import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;
import com.lanvirel.fightphotoeditor.EffectsActivity;
import com.lanvirel.fightphotoeditor.R;
import com.bumptech.glide.Glide;

public final class EffectThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final int mode; // 0=EffectsActivity, otherwise EditingImage
    /**
     * Must be an EffectsActivity when mode is 0 and an EditingImage otherwise, because
     * onBindViewHolder casts it and a mismatch throws ClassCastException.
     */
    public final androidx.appcompat.app.AppCompatActivity host;
    /**
     * Base drawable name: the item at position p shows the drawable named resourcePrefix + "_" +
     * (p + 1).
     */
    public final String resourcePrefix;
    /**
     * Number of thumbnails, which is also the highest suffix looked up, since positions run from 0
     * to itemCount - 1.
     */
    public final int itemCount;

    public EffectThumbAdapter(androidx.appcompat.app.AppCompatActivity host, String resourcePrefix, int itemCount, int mode) {
        this.mode = mode;
        this.host = host;
        this.resourcePrefix = resourcePrefix;
        this.itemCount = itemCount;
    }

    @Override
    public int getItemCount() {
        // Both branches return itemCount, so the count does not depend on mode.
        switch (mode) {
            case 0:
                return itemCount;
            default:
                return itemCount;
        }
    }

    @Override
    public long getItemId(int position) {
        // In either mode the id is the position itself.
        switch (mode) {
            case 0:
                return position;
            default:
                return position;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both modes inflate adapter_stickers with attachToRoot false, because RecyclerView adds
        // the view itself. They cache filterLayout and imgfilter in the holder so that
        // onBindViewHolder does not search for them again.
        switch (mode) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.adapter_stickers, parent, false);
                EffectThumbViewHolder holder = new EffectThumbViewHolder(view);
                holder.layout = view.findViewById(R.id.filterLayout);
                holder.imageView = view.findViewById(R.id.imgfilter);
                return holder;
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.adapter_stickers, parent, false);
                EffectThumbViewHolder holder = new EffectThumbViewHolder(view);
                holder.layout = view.findViewById(R.id.filterLayout);
                holder.imageView = view.findViewById(R.id.imgfilter);
                return holder;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (mode) {
            case 0: {
                EffectThumbViewHolder holder = (EffectThumbViewHolder) viewHolder;
                EffectsActivity activity = (EffectsActivity) host;
                // Cells are squares one third of the screen width across, and the image inside is
                // one quarter. For example, a 1080 px screen gives 360 x 360 cells holding 270 x
                // 270 images, and integer division means 1081 px gives the same sizes.
                int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
                int layoutWidth = screenWidth / 3;
                holder.layout.getLayoutParams().width = layoutWidth;
                holder.layout.getLayoutParams().height = screenWidth / 3;
                holder.imageView.getLayoutParams().width = screenWidth / 4;
                holder.imageView.getLayoutParams().height = screenWidth / 4;
                // getIdentifier resolves the name at run time: prefix "fx" at position 0 looks up
                // drawable fx_1. It returns 0 when no drawable has that name, and 0 is then passed
                // to Glide as the resource id.
                int drawableId = activity.getResources().getIdentifier(
                        resourcePrefix + "_" + (position + 1), "drawable", activity.getPackageName());
                Glide.with(activity).load(drawableId).into(holder.imageView);
                // A new listener carrying this adapter and the bound position is set on every
                // bind, which replaces the one from any earlier bind of this recycled holder.
                holder.imageView.setOnClickListener(new EffectAddClickListener(this, position));
                break;
            }
            default: {
                EffectThumbViewHolder holder = (EffectThumbViewHolder) viewHolder;
                // Sizing and drawable lookup are the same as in mode 0; only the host type and the
                // click listener differ.
                EditingImage activity = (EditingImage) host;
                int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
                int layoutWidth = screenWidth / 3;
                holder.layout.getLayoutParams().width = layoutWidth;
                holder.layout.getLayoutParams().height = screenWidth / 3;
                holder.imageView.getLayoutParams().width = screenWidth / 4;
                holder.imageView.getLayoutParams().height = screenWidth / 4;
                int drawableId = activity.getResources().getIdentifier(
                        resourcePrefix + "_" + (position + 1), "drawable", activity.getPackageName());
                Glide.with(activity).load(drawableId).into(holder.imageView);
                holder.imageView.setOnClickListener(new AddStickerListener(this, position));
                break;
            }
        }
    }
}
