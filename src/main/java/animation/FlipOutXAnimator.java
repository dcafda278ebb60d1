/*
 * Flips a view out about its X axis, turning rotationX from 0 to 90 degrees while alpha fades from
 * 1 to 0, both played together.
 */
package animation;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class FlipOutXAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "rotationX", 0.0f, 90.0f),
                ObjectAnimator.ofFloat(target, "alpha", 1.0f, 0.0f)
        );
    }
}
