/*
 * Moves the activity's image pager to a fixed position when run; as a Runnable it can be posted,
 * so the change happens after pending UI work.
 */
package productdetail;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

public class ScrollToPositionRunnable implements Runnable {
    private final Theme1ProductDetailActivity activity;
    private final int position;

    public ScrollToPositionRunnable(Theme1ProductDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.image_pager.setCurrentItem(position);
    }
}
