/*
 * Runnable that carries four untyped slots plus an int that selects which of two UI jobs run()
 * performs, so callers must pass objects of the exact types that branch casts to. Type 0 handles a
 * failed preview authentication on ScanActivity: it hides the spinner, logs the error, saves the
 * current access token with hasPreview false, hides the preview views and refreshes without
 * preview data. Any other type fills the review summary on a Theme1 product detail page and makes
 * that summary row clickable.
 */
package com.belrito.base.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.base.service.ApiErrorLogger;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;

import java.util.Objects;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import productdetail.ReviewsClickListener;

public final class AuthenticateRunnable implements Runnable {
    /**
     * Only 0 selects the preview-failure path; every other value, negative ones included, takes
     * the review-summary path.
     */
    public final int type;
    /**
     * The slots are cast in run() according to type; a slot of the wrong class throws
     * ClassCastException when the runnable executes, not when it is built.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public AuthenticateRunnable(Object first, Object second, Object third, Object fourth, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ScanActivity.AuthCallback callback = (ScanActivity.AuthCallback) this.first;
                AuthenticateDto authenticateDto = (AuthenticateDto) this.second;
                ApiException apiException = (ApiException) this.third;
                String detail = (String) this.fourth;
                callback.activity.loadingView.setVisibility(View.GONE);
                // Records the DTO that was sent together with the exception and the extra detail
                // text, under the preview authenticate endpoint.
                ApiErrorLogger.log(authenticateDto, apiException, "StoreApp", "/authenticate/preview", detail);
                ScanActivity scanActivity = callback.activity;
                // apply() writes asynchronously, so run() does not wait for the disk write before
                // hiding the views below.
                scanActivity.preferences.edit().putString("previewAccessToken", scanActivity.accessToken).putBoolean("hasPreview", false).apply();
                callback.activity.previewLayout.setVisibility(View.GONE);
                callback.activity.previewOverlay.setVisibility(View.GONE);
                callback.activity.refreshPreview(null);
                return;
            default:
                Theme1ProductDetailActivity theme1ProductDetailActivity = (Theme1ProductDetailActivity) this.first;
                LinearLayout linearLayout = (LinearLayout) this.second;
                TextView textView = (TextView) this.third;
                MaterialRatingBar materialRatingBar = (MaterialRatingBar) this.fourth;
                // A null activity fails here with NullPointerException, before the layout is made
                // visible.
                Objects.requireNonNull(theme1ProductDetailActivity);
                linearLayout.setVisibility(View.VISIBLE);
                // The count is wrapped in parentheses, so a summary with 12 reviews shows "(12)".
                textView.setText("(" + theme1ProductDetailActivity.reviewSummary.reviewCount + ")");
                materialRatingBar.setRating(theme1ProductDetailActivity.reviewSummary.averageRating);
                linearLayout.setOnClickListener(new ReviewsClickListener(theme1ProductDetailActivity));
                return;
        }
    }
}
