/*
 * Animated favorite toggle that stores its state in the view's activated flag and shows that state
 * by jumping the animation to its last or first frame.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

public class ShopneyFavoriteView extends LottieAnimationView {

    public ShopneyFavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFavorite(boolean favorite) {
        setActivated(favorite);
        refreshState();
    }

    public void refreshState() {
        // Progress 1 shows the final favorite frame and 0 the initial one, with no animation in
        // between.
        setProgress(isActivated() ? 1f : 0f);
    }
}
