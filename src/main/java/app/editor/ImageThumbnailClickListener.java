package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.ImageEditor;

/** Thumbnail click: loads the selected drawable into the editor and shows the top panel */
public final class ImageThumbnailClickListener implements View.OnClickListener {
    public final ThumbnailAdapter adapter;
    public final int index;

    public ImageThumbnailClickListener(ThumbnailAdapter holder, int index) {
        this.adapter = holder;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        ImageEditor editor = (ImageEditor) adapter.host;
        StringBuilder prefixBuilder = new StringBuilder();
        editor.pointPrefix = app.future.StringUtil.joinParts(prefixBuilder, editor.backgroundName, "_");
        // toolIndex is one-based: adapter index 0 loads the drawable named backgroundName plus
        // "_1".
        editor.toolIndex = index + 1;
        // getIdentifier returns 0 when no drawable has that name.
        int id = editor.getResources().getIdentifier(
                editor.backgroundName + "_" + editor.toolIndex,
                "drawable", editor.getPackageName());
        // Decoded at half the cell size, e.g. a 400x300 cell loads at 200x150.
        com.bumptech.glide.Glide.with(editor).load(id).override(adapter.width / 2, adapter.height / 2).into(editor.logoImageView);
        editor.topPanel.setVisibility(View.VISIBLE);
    }
}
