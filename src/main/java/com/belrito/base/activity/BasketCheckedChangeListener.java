/*
 * Reacts to the basket's optional-item switch. Turning it on asks Integration to add the
 * activity's optional item with a BasketRefreshCallback, and turning it off asks it to remove the
 * item with a BasketErrorCallback. Both callbacks continue on the basket activity, and each change
 * of state sends one request.
 */
package com.belrito.base.activity;

import android.widget.CompoundButton;

import com.belrito.base.model.Integration;

/**
 * Adds or removes the optional basket item when its switch changes.
 */
public final class BasketCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final CommonBasketActivity activity;

    public BasketCheckedChangeListener(CommonBasketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(
            CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            Integration.addOptionalItem(
                    activity.optionalItem, new BasketRefreshCallback(activity));
        } else {
            Integration.removeOptionalItem(
                    activity.optionalItem, new BasketErrorCallback(activity));
        }
    }
}
