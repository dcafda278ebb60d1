package com.belrito.base.activity;

import android.app.Activity;
import android.app.AlertDialog;

import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;
import com.belrito.base.util.CompletionCallback;

public class UiResultTask implements Runnable {
    public final Object target;
    public final Object extra;
    public final boolean success;
    public final int kind;
    public final CompletionCallback callback;

    public UiResultTask(Object target, boolean success, int kind) {
        this.target = target;
        this.extra = null;
        this.success = success;
        this.kind = kind;
        this.callback = null;
    }

    public UiResultTask(CustomizeProductDetailActivity activity, boolean success, CompletionCallback callback) {
        this.target = activity;
        this.extra = null;
        this.success = success;
        this.kind = 2;
        this.callback = callback;
    }

    public UiResultTask(SearchRecentAndPopularFragments.SearchItemAdapter.ItemActionHandler handler, AlertDialog dialog, boolean success) {
        this.target = handler;
        this.extra = dialog;
        this.success = success;
        this.kind = 3;
        this.callback = null;
    }

    @Override
    public void run() {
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
