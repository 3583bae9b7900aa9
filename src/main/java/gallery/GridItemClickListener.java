package gallery;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.lanvirel.fightphotoeditor.MyImages;

/**
 * Grid tap on a saved image (kind 2, MyImages): makes it the current image and opens it large in
 * the overlay, where delete and share act on it.
 */
public final class GridItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final MyImages activity;

    public GridItemClickListener(int kind, MyImages activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.counter = position;
        activity.previewImage.setImageBitmap((Bitmap) activity.loadedBitmaps.get(position));
        activity.overlayLayout.setVisibility(View.VISIBLE);
    }
}
