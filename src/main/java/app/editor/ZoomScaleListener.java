/*
 * Pinch-zoom listener for EffectsActivity that keeps one running zoom factor in the activity. Each
 * gesture step multiplies the factor, which is then clamped to 0.1..10. Mode 0 only stores the
 * factor; any other mode also sets touchMatrix to that scale and applies it to the photo view.
 */
package app.editor;

import android.view.ScaleGestureDetector;

import com.lanvirel.fightphotoeditor.EffectsActivity;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public final int mode; // 0=accumulate the zoom factor, otherwise scale the image matrix
    public final EffectsActivity activity;

    public ZoomScaleListener(EffectsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        switch (mode) {
            case 0: {
                float scaleFactor = scaleGestureDetector.getScaleFactor();
                // For example, a factor of 9 and a step of 1.5 give 13.5, which is clamped to 10.
                activity.scaleFactor = Math.max(0.1f, Math.min(activity.scaleFactor * scaleFactor, 10.0f));
                return true;
            }
            default: {
                // Accumulates and clamps the zoom to 0.1..10 as mode 0 does, then sets it as the
                // image's scale.
                float scale = Math.max(0.1f, Math.min(this.activity.scaleFactor * scaleGestureDetector.getScaleFactor(), 10.0f));
                EffectsActivity activity = this.activity;
                activity.scaleFactor = scale;
                activity.touchMatrix.setScale(scale, scale);
                activity.photoView.setImageMatrix(activity.touchMatrix);
                return true;
            }
        }
    }
}
