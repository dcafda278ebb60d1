/*
 * Hides a Lottie animation view when its animator reaches the end, that is, when the animated
 * fraction hits 1. Earlier frames leave visibility unchanged.
 */
package com.belrito.base.util;

import android.animation.ValueAnimator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public class BasketUpdateCallback implements ValueAnimator.AnimatorUpdateListener {
    private final LottieAnimationView animationView;

    public BasketUpdateCallback(LottieAnimationView animationView) {
        this.animationView = animationView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation.getAnimatedFraction() >= 1f) {
            animationView.setVisibility(View.GONE);
        }
    }
}
