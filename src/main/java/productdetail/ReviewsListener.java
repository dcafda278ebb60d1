/*
 * Receives a review summary, stores it on the activity and posts an AuthenticateRunnable, built
 * with the rating row's layout, count text and rating bar, to the UI thread.
 */
package productdetail;

import android.widget.*;

import com.belrito.base.activity.AuthenticateRunnable;
import com.belrito.base.model.ReviewSummary;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ReviewsListener {
    private final Theme1ProductDetailActivity activity;
    private final LinearLayout layout;
    private final TextView countTv;
    private final MaterialRatingBar ratingBar;

    public ReviewsListener(Theme1ProductDetailActivity activity, LinearLayout layout, TextView countTv, MaterialRatingBar ratingBar) {
        this.activity = activity;
        this.layout = layout;
        this.countTv = countTv;
        this.ratingBar = ratingBar;
    }

    public void onSummary(ReviewSummary summary) {
        // The summary is stored before the runnable is posted, so activity.reviewSummary already
        // holds it when the runnable runs, whichever thread calls onSummary.
        activity.reviewSummary = summary;
        activity.runOnUiThread(new AuthenticateRunnable(activity, layout, countTv, ratingBar, 1));
    }
}
