/*
 * Reacts to the end of a page animation by hiding the fragment's progress view and clearing its
 * animating flag. Start and cancel do nothing, so only a finished animation resets the flag.
 */
package app.ui.wrap;

import android.view.View;

import animation.AnimationTask;

import com.belrito.base.fragment.CommonPageFragment;

public class CommonPageAnimationListener implements AnimationTask.Listener {
    public final CommonPageFragment fragment;

    public CommonPageAnimationListener(CommonPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinished(AnimationTask animator) {
        this.fragment.progressView.setVisibility(View.GONE);
        this.fragment.animating = false;
    }

    @Override
    public void onStarted(AnimationTask animator) {}

    @Override
    public void onCancelled(AnimationTask animator) {}
}
