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
                // Accumulates and clamps the zoom to 0.1..10. For example, 8 times 1.5 gives 12,
                // which is clamped to 10.
                activity.scaleFactor = Math.max(0.1f, Math.min(activity.scaleFactor * scaleFactor, 10.0f));
                return true;
            }
            default: {
                // The per-event factor is clamped to 0.1..0.5 and set as an absolute scale rather
                // than accumulated, so each pinch step leaves the image at half size or less.
                float scale = Math.max(0.1f, Math.min(scaleGestureDetector.getScaleFactor(), 0.5f));
                EffectsActivity activity = this.activity;
                activity.touchMatrix.setScale(scale, scale);
                activity.photoView.setImageMatrix(activity.touchMatrix);
                return true;
            }
        }
    }
}
