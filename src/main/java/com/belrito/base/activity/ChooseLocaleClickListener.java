/*
 * Click listener whose type selects the action: 0 applies the chosen language and currency on that
 * screen, and any other value drives the pick-up screen's WebView by running a script that clicks
 * a button in the loaded page.
 */
package com.belrito.base.activity;

import android.view.View;

public final class ChooseLocaleClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ChooseLocaleClickListener(BelritoBaseActivity activity, int type) {
        this.type = type;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CommonChooseLanguageAndCurrencyActivity commonChooseLanguageAndCurrencyActivity = (CommonChooseLanguageAndCurrencyActivity) this.target;
                commonChooseLanguageAndCurrencyActivity.applySelection();
                return;
            default:
                CommonPickUpActivity commonPickUpActivity = (CommonPickUpActivity) this.target;
                // Presses the third option button in the page's shipping address section.
                commonPickUpActivity.webView.loadUrl("javascript:document.querySelector('body > div > div > div > main > div.step > form > div.step__sections > div.section.section--shipping-address > div.section__content > div > ul > li:nth-child(3) > button').click()");
                return;
        }
    }
}
