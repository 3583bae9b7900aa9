/*
 * Drives a LottieAnimationView from a ValueAnimator: each animation frame's current float value is
 * passed unchanged to setProgress, so the animator's range and duration control playback.
 */
package com.lanvirel.fightphotoeditor;

import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LottieAnimationView view;

    public ProgressUpdateListener(LottieAnimationView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        view.setProgress(value);
    }
}
