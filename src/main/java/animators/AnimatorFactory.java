package animators;

import android.animation.ObjectAnimator;

public final class AnimatorFactory {
    public static ObjectAnimator ofFloat(Object target, String propertyName, float... values) {
        return ObjectAnimator.ofFloat(target, propertyName, values);
    }
}
