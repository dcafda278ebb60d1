package animationbase;

import android.animation.AnimatorSet;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/* AndroidViewAnimations' BaseViewAnimator, whose prepare step lets the subclass fill the animator set. */
public abstract class BaseAnimator extends BaseViewAnimator {
    protected AnimatorSet animatorSet = getAnimatorAgent();

    @Override
    protected void prepare(View target) {
        animate(target);
    }

    public abstract void animate(View target);
}
