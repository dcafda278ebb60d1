package animators;

import android.animation.ObjectAnimator;

/* The animators the flip animators play: Android's ObjectAnimator. */
public final class AnimatorFactory {
    public static ObjectAnimator ofFloat(Object target, String propertyName, float... values) {
        return ObjectAnimator.ofFloat(target, propertyName, values);
    }
}
