package com.belrito.base.activity;

import com.belrito.base.service.ActivityResultCallback2;
import com.belrito.base.service.StoreService;

public final class BasketPaymentCallback implements ActivityResultCallback2 {

    public final CommonBasketActivity activity;

    public BasketPaymentCallback(CommonBasketActivity commonBasketActivity) {
        this.activity = commonBasketActivity;
    }

    @Override
    public final void onComplete(boolean success, Object[] results) {
        CommonBasketActivity commonBasketActivity = this.activity;
        // The store is fetched either way. Success refreshes through BasketRefreshCallback;
        // failure goes to BasketResultCallback with type 0.
        if (success) {
            StoreService.fetch(commonBasketActivity.getActivityContext(), new BasketRefreshCallback(commonBasketActivity));
        } else {
            StoreService.fetch(commonBasketActivity.getActivityContext(), new BasketResultCallback(commonBasketActivity, 0));
        }
    }
}
