/*
 * Glide target that receives the picked image as a bitmap and hands it to the activity's crop
 * view. A successful load copies the bitmap into activity.currentBitmap, sizes the crop view to it
 * and selects free cropping. Clearing the load requests garbage collection and empties the cache
 * directory. Both paths end by dismissing activity.progressDialog, so that dialog must be set
 * before the load starts.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvirel.fightphotoeditor.ChooseActivity;
import com.lanvirel.fightphotoeditor.R;

/**
 * Load target for the picked image. onResourceReady puts a mutable copy into the crop view;
 * onLoadCleared releases memory and clears the cache.
 */
public final class CropCallback extends CustomTarget<Bitmap> {
    public final ChooseActivity activity;
    public final Uri uri;

    public CropCallback(ChooseActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        ChooseActivity activity = this.activity;
        try {
            // Failures while deleting cache files are swallowed, so the dialog below is still
            // dismissed.
            activity.deleteRecursively(activity.getCacheDir());
        } catch (Exception ignored) {}
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        activity.progressDialog.dismiss();
    }

    @Override
    public final void onResourceReady(Bitmap object, Transition<? super Bitmap> transition) {
        Bitmap bitmap = (Bitmap) object;
        System.out.println("###@@##@@@#######@@@#  ffr233" + uri.getPath());
        ChooseActivity activity = this.activity;
        activity.cropContainer.setVisibility(View.VISIBLE);
        // The copy is mutable and owned by the activity, so it stays valid if Glide later recycles
        // or reuses the bitmap it delivered.
        activity.currentBitmap = bitmap.copy(bitmap.getConfig(),true);
        // The layout size is in pixels of the copy; for example, a 1080×1920 image gives a
        // 1080×1920 view.
        activity.cropImageView.getLayoutParams().width = activity.currentBitmap.getWidth();
        activity.cropImageView.getLayoutParams().height = activity.currentBitmap.getHeight();
        System.out.println("###################" + activity.currentBitmap.getWidth() + " ### " + activity.currentBitmap.getHeight());
        activity.cropImageView.setImageBitmap(activity.currentBitmap);
        activity.cropImageView.setAspectRatio(5, 5);
        // The 5:5 ratio is stored but not enforced, which matches the aspect-off button being
        // shown as selected below.
        activity.cropImageView.setFixedAspectRatio(false);
        activity.aspectOnButton.setTextColor(activity.getResources().getColor(R.color.tool_reset));
        activity.aspectOffButton.setTextColor(activity.getResources().getColor(R.color.tool_selected));
        activity.progressDialog.dismiss();
    }
}
