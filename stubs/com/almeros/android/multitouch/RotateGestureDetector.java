package com.almeros.android.multitouch;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Stands in for the two-finger rotate gesture detector (not served). It measures how far the line
 * between the first two pointers turned since the previous event and reports that step to its
 * listener.
 */
public class RotateGestureDetector {
    /** Gets each rotation step; {@link #getRotationDegreesDelta()} holds it in degrees, clockwise positive. */
    public interface OnRotateGestureListener {
        boolean onRotate(RotateGestureDetector detector);
    }

    private final OnRotateGestureListener listener;
    private boolean tracking;
    private float lastAngle;
    private float delta;

    public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A pointer going down or up renumbers the pointers, so the next move starts afresh.
        if (action != MotionEvent.ACTION_MOVE || event.getPointerCount() < 2) {
            tracking = false;
            return false;
        }
        float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
        if (!tracking) {
            tracking = true;
            lastAngle = angle;
            return false;
        }
        delta = angle - lastAngle;
        if (delta > 180f) {
            delta -= 360f;
        } else if (delta <= -180f) {
            delta += 360f;
        }
        lastAngle = angle;
        return listener.onRotate(this);
    }

    public float getRotationDegreesDelta() {
        return delta;
    }
}
