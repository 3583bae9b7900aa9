package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.ImageEditor;
import com.lanvirel.fightphotoeditor.R;

/** Thumbnail click: loads the selected background and hides the bottom panel */
public final class ThumbnailPreviewClickListener implements View.OnClickListener {
    public final ThumbnailAdapter holder;
    public final int index;

    public ThumbnailPreviewClickListener(ThumbnailAdapter holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        ImageEditor ie = (ImageEditor) holder.host;
        // Adapter index is zero-based and the drawable suffix one-based: index 2 loads
        // backgroundName plus "_3".
        int id = ie.getApplicationContext().getResources().getIdentifier(
                ie.backgroundName + "_" + (index + 1), "drawable",
                ie.getApplicationContext().getPackageName());
        com.bumptech.glide.Glide.with(ie).load(id).into(ie.backgroundImageView);
        // Once a background is chosen, the save label and color button are drawn white.
        ie.saveLabel.setTextColor(ie.getResources().getColor(R.color.white));
        ie.colorButton.setColorFilter(ie.getResources().getColor(R.color.white));
        // The filter list is emptied before the bottom panel is hidden.
        ie.filterRecycler.removeAllViews();
        ie.bottomPanel.setVisibility(View.INVISIBLE);
    }
}
