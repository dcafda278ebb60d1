package productdetail;

import android.view.View;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

public class ReviewsClickListener implements View.OnClickListener {
    private final Theme1ProductDetailActivity activity;

    public ReviewsClickListener(Theme1ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.detailScroll.smoothScrollTo(0, activity.productInfoTabs.getTop());
    }
}
