/*
 * Reveals the product image pager by making it fully opaque and hiding the animation image. target
 * must be a Theme1ProductDetailActivity, or the cast in run throws.
 */
package tasks;

import android.view.View;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

public final class PagerRevealRunnable implements Runnable {
    public final Object target;

    public PagerRevealRunnable(Object target, int kind) {
        this.target = target;
    }

    @Override
    public void run() {
        Theme1ProductDetailActivity activity = (Theme1ProductDetailActivity) target;
        activity.image_pager.setAlpha(1f);
        activity.animationImage.setVisibility(View.GONE);
    }
}
