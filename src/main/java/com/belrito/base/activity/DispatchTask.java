/*
 * Runnable whose action code picks one UI follow-up for its target, so one class can be posted
 * from several screens. Its steps are: hide the basket loader and refresh; hide the preview web
 * view's progress bar; refresh chat messages; show a generic error alert from a review adapter;
 * run a wrapped Runnable; or by default pass a Function0 to the checkout event processor. The
 * target must match the type its action casts to.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.util.AlertDialogHelper;
import com.shopify.checkoutsheetkit.CheckoutWebViewEventProcessor;

import kotlin.jvm.functions.Function0;

import resources.R;

public final class DispatchTask implements Runnable {

    public final int action;
    public final Object target;
    public DispatchTask(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.action) {
            case 0: {
                CommonBasketActivity common = (CommonBasketActivity) this.target;
                common.loadingLayout.setVisibility(View.GONE);
                common.refreshBasket();
                break;
            }
            case 1: {
                ((CommonPreviewWebViewActivity.JsBridge) target).outer.progressBar.setVisibility(View.GONE);
                break;
            }
            case 2: {
                MessageScreenActivity target = (MessageScreenActivity) this.target;
                target.refreshMessages();
                break;
            }
            case 3: {
                ReviewListAdapter reviewListAdapter =
                        (ReviewListAdapter) this.target;
                // The adapter's context supplies both strings and hosts the dialog. The OK label
                // is uppercased with toUpperCase() under the device default locale.
                new AlertDialogHelper(
                        reviewListAdapter.context)
                        .showAlert(reviewListAdapter.context.getString(R.string.ann_error_has_occured),
                                reviewListAdapter.context.getString(R.string.button_title_ok).toUpperCase(),
                                null,
                                false);
                break;
            }
            case 4:
                Runnable r = (Runnable) target;
                // Only this action checks for a null target. In that case it simply does nothing.
                if (r != null) { r.run(); };
                break;
            default: {
                // Every action code other than 0 to 4 lands here, so the target must then be a
                // Function0.
                CheckoutWebViewEventProcessor.a((Function0) this.target);
                break;
            }
        }
    }
}
