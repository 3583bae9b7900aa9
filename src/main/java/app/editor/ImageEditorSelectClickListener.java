/*
 * Loads the full drawable for the tapped background thumbnail into the editor's background view.
 * It then resets the save label and colour button tint to white, clears the filter list and hides
 * the bottom panel.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.ImageEditor;
import com.lanvirel.fightphotoeditor.R;

/** Thumbnail click: loads the selected background and hides the bottom panel */
public final class ImageEditorSelectClickListener implements View.OnClickListener {
    public final ThumbnailAdapter adapter;
    public final int index;

    public ImageEditorSelectClickListener(ThumbnailAdapter holder, int index) {
        this.adapter = holder;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // This only works when the adapter's host is an ImageEditor; any other host throws
        // ClassCastException here.
        ImageEditor editor = (ImageEditor) adapter.host;
        // The drawable is looked up by name: backgroundName, an underscore and the 1-based
        // position, so index 2 looks up backgroundName_3. getIdentifier returns 0 when no such
        // drawable exists.
        int id = editor.getApplicationContext().getResources().getIdentifier(
                editor.backgroundName + "_" + (index + 1), "drawable",
                editor.getApplicationContext().getPackageName());
        com.bumptech.glide.Glide.with(editor).load(id).into(editor.backgroundImageView);
        editor.saveLabel.setTextColor(editor.getResources().getColor(R.color.white));
        editor.colorButton.setColorFilter(editor.getResources().getColor(R.color.white));
        editor.filterRecycler.removeAllViews();
        editor.bottomPanel.setVisibility(View.INVISIBLE);
    }
}
