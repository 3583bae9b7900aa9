package com.almeros.android.multitouch;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Stands in for the two-finger "shove" detector (not served): two pointers dragged up or down
 * together. It reports the mean vertical step of the two pointers since the previous event.
 */
public class ShoveGestureDetector {
    /** Gets each shove step; {@link #getShovePixelsDelta()} holds it in pixels, downwards positive. */
    public interface OnShoveGestureListener {
        boolean onShove(ShoveGestureDetector detector);
    }

    private final OnShoveGestureListener listener;
    private boolean tracking;
    private float lastY0;
    private float lastY1;
    private float delta;

    public ShoveGestureDetector(Context context, OnShoveGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE || event.getPointerCount() != 2) {
            tracking = false;
            return false;
        }
        float y0 = event.getY(0);
        float y1 = event.getY(1);
        float d0 = y0 - lastY0;
        float d1 = y1 - lastY1;
        boolean started = tracking;
        tracking = true;
        lastY0 = y0;
        lastY1 = y1;
        // Only a step where both fingers move the same way is a shove; a pinch or a turn is not.
        if (!started || d0 * d1 <= 0f) {
            return false;
        }
        delta = (d0 + d1) / 2f;
        return listener.onShove(this);
    }

    public float getShovePixelsDelta() {
        return delta;
    }
}
