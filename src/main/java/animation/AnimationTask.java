/*
 * Fades a view from fully opaque to fully transparent over the given duration and reports start,
 * cancellation and finish to a listener. The constructor builds the alpha animator and wires its
 * callbacks, and start() runs it. Android's animator still calls onAnimationEnd after a cancel, so
 * a cancel flag records that case. A cancelled run therefore reports onCancelled and never
 * onFinished.
 */
package animation;

import android.animation.*;
import android.view.View;

public class AnimationTask {

    public interface Listener {
        void onStarted(AnimationTask animator);

        void onFinished(AnimationTask animator);

        void onCancelled(AnimationTask animator);
    }

    public final ObjectAnimator animator;

    public AnimationTask(View view, long duration, Listener listener) {
        animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            // The flag is set by a cancel and is never cleared, so it stays set if the same
            // animator is started again later.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                listener.onStarted(AnimationTask.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                listener.onCancelled(AnimationTask.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    listener.onFinished(AnimationTask.this);
                }
            }
        });
    }

    public void start() {
        animator.start();
    }
}
