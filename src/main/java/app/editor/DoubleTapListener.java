/*
 * Gesture listener for EffectsActivity that undoes zoom and pan on a double tap. It asks the
 * activity to reset its image matrix and then applies transformMatrix to the photo view.
 */
package app.editor;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lanvirel.fightphotoeditor.EffectsActivity;

public final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    public final EffectsActivity activity;

    public DoubleTapListener(EffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        System.out.println("####### on Double tap");
        EffectsActivity activity = this.activity;
        activity.resetImageMatrix();
        activity.photoView.setImageMatrix(activity.transformMatrix);
        return true;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        return true;
    }
}
