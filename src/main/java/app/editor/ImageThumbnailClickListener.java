package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.ImageEditor;

/** Thumbnail click: loads the selected drawable into the editor and shows the top panel */
public final class ImageThumbnailClickListener implements View.OnClickListener {
    public final ThumbnailAdapter holder;
    public final int index;

    public ImageThumbnailClickListener(ThumbnailAdapter holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        ImageEditor ie = (ImageEditor) holder.host;
        StringBuilder sb = new StringBuilder();
        ie.pointPrefix = app.future.StringUtil.joinParts(sb, ie.backgroundName, "_");
        // toolIndex is one-based: adapter index 0 loads the drawable named backgroundName plus
        // "_1".
        ie.toolIndex = index + 1;
        // getIdentifier returns 0 when no drawable has that name.
        int id = ie.getResources().getIdentifier(
                ie.backgroundName + "_" + ie.toolIndex,
                "drawable", ie.getPackageName());
        // Decoded at half the holder size, e.g. a 400x300 holder loads at 200x150.
        com.bumptech.glide.Glide.with(ie).load(id).override(holder.width / 2, holder.height / 2).into(ie.logoImageView);
        ie.topPanel.setVisibility(View.VISIBLE);
    }
}
