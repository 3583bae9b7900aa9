/*
 * Supplies a grid of bitmaps for MyImages. Each cell reuses a recycled view or inflates the photo
 * layout, sets its container to the fixed cell size given at construction and shows the bitmap at
 * that position. The count comes straight from the list, so whoever changes the list must notify
 * the adapter.
 */
package app.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvirel.fightphotoeditor.MyImages;
import com.lanvirel.fightphotoeditor.R;

import java.util.ArrayList;

public final class ImageGridAdapter extends BaseAdapter {

    public final int cellHeight;
    public final int cellWidth;
    public final MyImages activity;
    public final ArrayList<Bitmap> images;

    public ImageGridAdapter(MyImages activity, ArrayList<Bitmap> images, int itemHeight, int itemWidth) {
        this.activity = activity;
        this.cellHeight = itemHeight;
        this.cellWidth = itemWidth;
        this.images = images;
        System.out.println("phoyoimage" + images);
    }

    public final int getCount() {
        return this.images.size();
    }

    /**
     * Returns the whole list rather than one element, whatever the position.
     */
    public final Object getItem(int position) {
        return this.images;
    }

    /**
     * Ids are plain positions, so they change whenever items are inserted or removed.
     */
    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;

        // A null convertView means no recycled cell is available, so a new one is inflated without
        // attaching it to the parent.
        if (convertView == null) {
            view = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.photo, parent, false);
        } else {
            view = convertView;
        }

        ImageView imgThumb = (ImageView) view.findViewById(R.id.photo_img);
        RelativeLayout photoLayout = view.findViewById(R.id.photoLayout);

        System.out.println("@@@@@@@@@@@@@@@ 22 width " + this.cellWidth + " height " + this.cellHeight);

        // Width and height are set on every bind, whether the view is recycled or new, so all
        // cells keep the same size.
        photoLayout.getLayoutParams().height = this.cellHeight;
        photoLayout.getLayoutParams().width = this.cellWidth;
        imgThumb.setImageBitmap(this.images.get(position));

        return view;
    }
}
