/*
 * Wraps a non-null bitmap and reads its width and height once, so replacing the volatile bitmap
 * later leaves width, height and index (-1) unchanged.
 */
package app.bitmap;

import java.util.Objects;

import android.graphics.Bitmap;

public final class BitmapHolder {

    public final int index;

    public final int width;

    public final int height;

    public volatile Bitmap bitmap;

    public BitmapHolder(Bitmap bitmap) {
        Objects.requireNonNull(bitmap);
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.index = -1;
    }
}
