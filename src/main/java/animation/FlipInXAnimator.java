/*
 * Flips a view in about its X axis: rotationX goes 90, -15, 15 and then 0 degrees while alpha
 * climbs from 0.25 to 1, both played together.
 */
package animation;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class FlipInXAnimator extends BaseViewAnimator {

    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "rotationX", 90.0f, -15.0f, 15.0f, 0.0f),
                ObjectAnimator.ofFloat(target, "alpha", 0.25f, 0.5f, 0.75f, 1.0f)
        );
    }
}
