package com.belrito.base.activity;

import android.widget.CompoundButton;

import com.belrito.base.model.Integration;

/**
 * Adds or removes the optional basket item when its switch changes.
 */
public final class BasketCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final CommonBasketActivity activity;

    public BasketCheckedChangeListener(CommonBasketActivity commonBasketActivity) {
        this.activity = commonBasketActivity;
    }

    @Override
    public final void onCheckedChanged(
            CompoundButton compoundButton, boolean isChecked) {
        CommonBasketActivity commonBasketActivity = this.activity;
        // The callback follows the switch state: adding refreshes the basket, removing runs the
        // removed follow-up.
        if (isChecked) {
            Integration.addOptionalItem(
                    commonBasketActivity.optionalItem, new BasketRefreshCallback(commonBasketActivity));
        } else {
            Integration.removeOptionalItem(
                    commonBasketActivity.optionalItem, new BasketErrorCallback(commonBasketActivity));
        }
    }
}
