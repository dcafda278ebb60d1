/*
 * Runnable that carries an operation result back to a UI target and acts on it according to kind.
 * The constructors fix the kind: the general one takes it directly, the product-detail one uses 2
 * and keeps a callback, and the search-item one uses 3 and keeps its dialog in extra.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.app.AlertDialog;

import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;
import com.belrito.base.util.CompletionCallback;

public class UiResultTask implements Runnable {
    public final Object target;
    public final boolean success;
    public final int kind;
    public Object extra;
    public CompletionCallback callback;

    public UiResultTask(Object target, boolean success, int kind) {
        this.target = target;
        this.success = success;
        this.kind = kind;
    }

    public UiResultTask(CustomizeProductDetailActivity activity, boolean success, CompletionCallback callback) {
        this(activity, success, 2);
        this.callback = callback;
    }

    public UiResultTask(SearchRecentAndPopularFragments.SearchItemAdapter.ItemActionHandler handler, AlertDialog dialog, boolean success) {
        this(handler, success, 3);
        this.extra = dialog;
    }

    @Override
    public void run() {
        // Kind 0 hands the result to a basket task, 1 closes the product detail screen with
        // RESULT_OK or shows an error, 2 forwards to callback, and any other value removes the
        // search item on success and dismisses the dialog in both cases.
        switch (kind) {
            case 0:
                new BasketResultTask((CommonBasketActivity) target, success, null, 0).run();
                return;
            case 1:
                CustomizeProductDetailActivity activity = (CustomizeProductDetailActivity) target;
                if (success) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    BasketResultTask.showError(activity, null);
                }
                return;
            case 2:
                callback.onComplete(success);
                return;
            default:
                if (success) {
                    ((SearchRecentAndPopularFragments.SearchItemAdapter.ItemActionHandler) target).removeItem();
                }
                ((AlertDialog) extra).dismiss();
        }
    }
}
