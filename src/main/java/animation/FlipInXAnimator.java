package animation;

import android.view.View;

import animators.AnimatorFactory;
import animationbase.BaseAnimator;

public class FlipInXAnimator extends BaseAnimator {

    @Override
    public void animate(View target) {
        // Swings in from 90° about the X axis, overshoots to -15° and then 15°, and fades in from
        // a quarter opacity.
        animatorSet.playTogether(
                AnimatorFactory.ofFloat(target, "rotationX", 90.0f, -15.0f, 15.0f, 0.0f),
                AnimatorFactory.ofFloat(target, "alpha", 0.25f, 0.5f, 0.75f, 1.0f)
        );
    }
}
