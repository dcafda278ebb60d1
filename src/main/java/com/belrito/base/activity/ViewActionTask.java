/*
 * Runnable whose action code picks a UI step for its target. It hides the basket loader and
 * refreshes the basket, shows the review list's progress view, or answers YES to an
 * AnswerCallback. Any other code opens a product link with the current app context.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.base.service.AppState;
import com.belrito.base.util.CommonFunctions;

import callbacks.AnswerCallback;

public final class ViewActionTask implements Runnable {
        public final int action;
        public final Object target;
        public ViewActionTask(Object target, int action) {
            this.action = action;
            this.target = target;
        }

        @Override
        public void run() {
            switch (action) {
                case 0: {
                    // Action 0 performs the same basket steps as DispatchTask action 0.
                    CommonBasketActivity target = (CommonBasketActivity) this.target;
                    target.loadingLayout.setVisibility(View.GONE);
                    target.refreshBasket();
                    break;
                }
                case 1: {
                    ((CommonReviewListActivity) target).progressView
                            .setVisibility(View.VISIBLE);
                    break;
                }
                case 2: {
                    ((AnswerCallback) target).send("YES");
                    break;
                }
                default: {
                    // In the default branch the target must be the product id string. It is
                    // resolved against AppState.currentContext, which must be set by the time this
                    // runs.
                    String productId = (String) target;
                    CommonFunctions.handleProductLink(
                            AppState.currentContext,
                            productId);
                }
            }
        }
    }
