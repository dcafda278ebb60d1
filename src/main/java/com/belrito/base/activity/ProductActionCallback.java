/*
 * Passes a cart action's outcome to the customize screen by posting CustomizeProductResultRunnable
 * on its UI thread; the results array is not used.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ActivityResultCallback2;

public class ProductActionCallback implements ActivityResultCallback2 {
    public final CustomizeProductDetailActivity activity;

    public ProductActionCallback(CustomizeProductDetailActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        activity.runOnUiThread(new CustomizeProductResultRunnable(activity, success));
    }
}
