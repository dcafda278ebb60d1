/*
 * On click, removes one discount code from the stored discountCodeList preference set and writes
 * the set back. It then shows the basket's progress layout and asks CartService to refresh the
 * cart, with a BasketCallback that continues on the basket screen.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.service.CartService;

import prefs.PreferenceHelper;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * The type DiscountCode remove click listener
 */
public final class DiscountCodeRemoveClickListener implements View.OnClickListener {

    public final CommonBasketActivity activity;
    public final String code;
    public final String altCode;

    public DiscountCodeRemoveClickListener(
            CommonBasketActivity activity, String code, String altCode) {
        this.activity = activity;
        this.code = code;
        this.altCode = altCode;
    }

    /**
     * onClick delete DiscountCode from SharedPreference
     *
     * @param view the view
     */
    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        Set<String> stringSet = BelritoApplication.instance.preferences.getStringSet("discountCodeList", new HashSet());
        String removeCode = "";
        // A stored code matches if it equals either code or altCode, ignoring case. When several
        // match, only the last one iterated is removed. When none match, removeCode keeps its
        // initial value.
        for (String storedCode : stringSet) {
            if (storedCode.equalsIgnoreCase(code) || storedCode.equalsIgnoreCase(altCode)) {
                removeCode = storedCode;
            }
        }
        stringSet.remove(removeCode);
        // The key is cleared before the set is written back. commit writes synchronously, so the
        // new list is saved before the cart refresh begins.
        PreferenceHelper.removeKey(BelritoApplication.instance.preferences, "discountCodeList");
        BelritoApplication.instance.preferences.edit().putStringSet("discountCodeList", stringSet).commit();
        // The progress bar shows until BasketCallback runs after the cart refresh.
        activity.progressLayout.setVisibility(View.VISIBLE);
        CartService.refreshCart(activity.getRequestContext(), new BasketCallback(activity));
    }
}
