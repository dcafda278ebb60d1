package com.belrito.base.activity;

import android.view.View;

import animation.BaseAnimator;

/**
 * Hides the showcase bottom bar once its slide-out animation ends.
 */
public class WebViewAnimationListener implements BaseAnimator.Listener {
    public final CommonShowcaseUrlActivity activity;

    public WebViewAnimationListener(CommonShowcaseUrlActivity showcaseUrlActivity) {
        this.activity = showcaseUrlActivity;
    }

    @Override
    public void onAnimationEnd(BaseAnimator animator) {
        // Hides the bar, then clears the flag so that a later scroll can start another slide-out.
        activity.bottomBar.setVisibility(View.GONE);
        activity.isHidingBar = false;
    }

    @Override
    public void onAnimationStart(BaseAnimator animator) {
    }

    @Override
    public void onAnimationCancel(BaseAnimator animator) {
    }
}
