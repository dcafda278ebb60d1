/*
 * Ends a product detail operation on the UI thread. It hides the activity's animation view when
 * there is one and, on failure, shows the first result as a long toast.
 */
package productdetail;

import android.view.View;
import android.widget.Toast;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

public class ProductDetailResultRunnable implements Runnable {
    private final Theme1ProductDetailActivity activity;
    private final boolean success;
    private final Object[] results;

    public ProductDetailResultRunnable(Theme1ProductDetailActivity activity, boolean success, Object[] results) {
        this.activity = activity;
        this.success = success;
        this.results = results;
    }

    @Override
    public void run() {
        if (activity.getAnimationView() != null) {
            activity.getAnimationView().setVisibility(View.GONE);
        }
        // A success never shows a toast, and a failure with null, empty or null-first results ends
        // silently. The first entry is shown through its toString.
        if (!success && results != null && results.length > 0 && results[0] != null) {
            Toast.makeText(activity, results[0].toString(), Toast.LENGTH_LONG).show();
        }
    }
}
