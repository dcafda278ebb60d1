/*
 * Listens to the slide-out animation of a showcase activity's bottom bar. When the animation ends,
 * the bar is set to GONE and isHidingBar is cleared, so a later downward scroll can start another
 * hide.
 */
package com.belrito.base.activity;

import android.view.View;

import android.animation.Animator;

/**
 * Hides the showcase bottom bar once its slide-out animation ends.
 */
public class WebViewAnimationListener implements Animator.AnimatorListener {
    public final CommonShowcaseUrlActivity activity;

    public WebViewAnimationListener(CommonShowcaseUrlActivity showcaseUrlActivity) {
        this.activity = showcaseUrlActivity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.bottomBar.setVisibility(View.GONE);
        activity.isHidingBar = false;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
