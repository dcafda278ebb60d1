/*
 * Opens the review list and passes the activity's getProductId value as the productId extra. The
 * id is read on each click, not when the listener is built.
 */
package productdetail;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

public class ReviewsClickListener implements View.OnClickListener {
    private final Theme1ProductDetailActivity activity;

    public ReviewsClickListener(Theme1ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, CommonReviewListActivity.class).putExtra("productId", activity.getProductId()));
    }
}
