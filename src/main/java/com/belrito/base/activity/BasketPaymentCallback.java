/*
 * Fetches store data again for the basket screen once payment completes, choosing the follow-up
 * callback by the success flag: a BasketRefreshCallback on success and a BasketResultCallback of
 * type 0 on failure.
 */
package com.belrito.base.activity;

import com.belrito.base.service.ActivityResultCallback2;
import com.belrito.base.service.StoreService;

public final class BasketPaymentCallback implements ActivityResultCallback2 {

    public final CommonBasketActivity activity;

    public BasketPaymentCallback(CommonBasketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(boolean success, Object[] results) {
        if (success) {
            StoreService.fetch(activity.getActivityContext(), new BasketRefreshCallback(activity));
        } else {
            StoreService.fetch(activity.getActivityContext(), new BasketResultCallback(activity, 0));
        }
    }
}
