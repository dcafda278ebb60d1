/*
 * Receives a review-summary API result, copies its review count and average rating into a
 * ReviewSummary, and hands that summary to the reviews listener.
 */
package com.belrito.base.service;

import android.util.Log;

import com.belrito.base.model.ReviewSummary;

import io.swagger.client.*;
import io.swagger.client.model.ReviewSummaryDto;

import java.util.*;

import productdetail.ReviewsListener;

public class ReviewsCallback implements ApiCallback<ReviewSummaryDto> {
    /**
     * The product and request IDs are kept only to label the failure log entry.
     */
    private final String productId;
    private final String requestId;
    private final ReviewsListener listener;

    public ReviewsCallback(String productId, String requestId, ReviewsListener listener) {
        this.productId = productId;
        this.requestId = requestId;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ReviewSummaryDto result, int statusCode, Map<String, List<String>> responseHeaders) {
        ReviewSummary summary = new ReviewSummary();
        summary.reviewCount = result.reviewCount;
        summary.averageRating = result.averageRating;
        listener.onSummary(summary);
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // A failure is only logged as a warning; the listener is not called.
        Log.w("ReviewsCallback", "review summary of " + productId + " failed, request " + requestId, e);
    }
}
