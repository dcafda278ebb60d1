/*
 * Runs after a successful preview authentication for ScanActivity. It hides the loading view,
 * stores the preview info on the application object, preloads the preview image, and clears the
 * saved store selection when the token differs from the stored one. It then applies and saves the
 * preview on the screen. Any exception thrown after the preview info is stored is swallowed, so a
 * failure partway through leaves only the steps already done in place.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.BelritoApplication;
import com.bumptech.glide.Glide;

import io.swagger.client.model.PreviewAuthResponseDto;

public final class PreviewAuthRunnable implements Runnable {
    public final ScanActivity.AuthCallback callback;
    public final PreviewAuthResponseDto response;

    public PreviewAuthRunnable(ScanActivity.AuthCallback callback, PreviewAuthResponseDto response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        callback.activity.loadingView.setVisibility(View.GONE);
        BelritoApplication.instance.previewInfo = response.f();
        try {
            if (callback.activity.getActivityContext() != null) {
                // Integer.MIN_VALUE for both sizes is Glide's Target.SIZE_ORIGINAL, so the image
                // is cached at full size and a later load can be served from cache.
                Glide.with(callback.activity.getActivityContext()).load(response.b()).preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
            }
            // A different access token means another store, so the stored store selection is dropped.
            if (!response.a().equalsIgnoreCase(BelritoApplication.instance.preferences.getString("previewAccessToken", ""))) {
                // commit() writes synchronously, so the removal is complete before the new preview
                // is applied and saved below.
                BelritoApplication.instance.preferences.edit().remove("multiStoreSelectedStore").commit();
            }
            callback.activity.previewData = response.d();
            ScanActivity.applyPreview(callback.activity, response.a(), response.e(), response.c(), response.b(), response.d());
            ScanActivity.savePreview(callback.activity, response.e(), response.c());
        } catch (Exception ignored) {
        }
    }
}
