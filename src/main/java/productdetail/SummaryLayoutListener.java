/*
 * After the summary layout's first global layout pass, builds the product image pager adapter,
 * sets it on the image pager and attaches the titles to that pager.
 */
package productdetail;

import android.view.ViewTreeObserver;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

public class SummaryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Theme1ProductDetailActivity activity;

    public SummaryLayoutListener(Theme1ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first makes this a one-time setup, even when later layouts happen or the
        // early return is taken. An activity that is finishing or has no product gets no adapter.
        activity.summaryLy.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (activity.product == null || activity.isFinishing()) {
            return;
        }
        activity.setBig_picture_adapter(new com.belrito.base.adapter.ProductDetailImagePagerAdapter(activity, activity.product));
        activity.image_pager.setAdapter(activity.getBig_picture_adapter());
        activity.titles.attachToPager(activity.image_pager);
    }
}
