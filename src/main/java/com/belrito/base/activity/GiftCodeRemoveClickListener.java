/*
 * On click, removes from the giftCodeList preference set the stored gift code whose ending matches
 * the applied gift card's last characters, then writes the set back. The basket is reloaded
 * afterwards in every case, including when nothing matched or no last characters were given.
 */
package com.belrito.base.activity;

import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;

import prefs.PreferenceHelper;
import storefront.StorefrontSchema;

import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

/**
 * The type GiftCode remove click listener on Cart item
 */
public final class GiftCodeRemoveClickListener implements View.OnClickListener {

    public final CommonBasketActivity activity;
    public final StorefrontSchema.AppliedGiftCard giftCode;

    public GiftCodeRemoveClickListener(CommonBasketActivity activity, StorefrontSchema.AppliedGiftCard giftCode) {
        this.activity = activity;
        this.giftCode = giftCode;
    }

    /**
     * onClick delete GiftCode from SharedPreference
     *
     * @param view the view
     */
    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        BelritoApplication belritoApplication = BelritoApplication.instance;
        String lastCharacters = giftCode.getLastCharacters();
        Objects.requireNonNull(belritoApplication);

        // Without last characters there is nothing to match against, so the stored set is left as
        // it is.
        if (!TextUtils.isEmpty(lastCharacters)) {
            Set<String> stringSet = belritoApplication.preferences.getStringSet("giftCodeList", new HashSet<>());
            String removeCode = "";

            for (String code : stringSet) {
                // Both sides are lower-cased with an English locale, and spaces are stripped from
                // the stored code. So a stored "Gift 12ab" matches last characters "12AB". If
                // several codes share the ending, the last one iterated is removed.
                if (code.toLowerCase(new Locale("en"))
                        .replace(" ", "")
                        .endsWith(lastCharacters.toLowerCase(new Locale("en")))) {
                    removeCode = code;
                }
            }

            stringSet.remove(removeCode);
            // The key is cleared and then rewritten with a synchronous commit, so the list is
            // saved before reloadBasket runs.
            PreferenceHelper.removeKey(belritoApplication.preferences, "giftCodeList");
            belritoApplication.preferences.edit().putStringSet("giftCodeList", stringSet).commit();
        }

        activity.reloadBasket();
    }
}
