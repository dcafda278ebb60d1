package animation;

import android.view.View;

import animators.AnimatorFactory;
import animationbase.BaseAnimator;

public class FlipOutYAnimator extends BaseAnimator {
    @Override
    public void animate(View target) {
        // Turns the view edge-on about the Y axis while fading it out completely.
        animatorSet.playTogether(
                AnimatorFactory.ofFloat(target, "rotationY", 0.0f, 90.0f),
                AnimatorFactory.ofFloat(target, "alpha", 1.0f, 0.0f)
        );
    }
}
