package com.almeros.android.multitouch;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Stands in for the move gesture detector (not served). It follows the focus point (the mean of
 * all pointers) and reports how far it moved since the previous event to its listener.
 */
public class MoveGestureDetector {
    /** Gets each move step; {@link #getFocusDelta()} holds it in pixels. */
    public interface OnMoveGestureListener {
        boolean onMove(MoveGestureDetector detector);
    }

    private final OnMoveGestureListener listener;
    private final PointF focusDelta = new PointF();
    private boolean tracking;
    private float lastX;
    private float lastY;

    public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int count = event.getPointerCount();
        float x = 0f;
        float y = 0f;
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        if (action == MotionEvent.ACTION_MOVE && tracking) {
            focusDelta.set(x - lastX, y - lastY);
            lastX = x;
            lastY = y;
            return listener.onMove(this);
        }
        // Down events and a pointer change set a new start, so the focus does not jump; the end
        // of the gesture stops tracking.
        tracking = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL
                && action != MotionEvent.ACTION_POINTER_UP;
        lastX = x;
        lastY = y;
        return false;
    }

    public PointF getFocusDelta() {
        return focusDelta;
    }
}
