package com.belrito.base.activity;

import com.belrito.BelritoApplication;
import com.bumptech.glide.Glide;

import io.swagger.client.model.PreviewAuthResponseDto;

public final class PreviewAuthRunnable implements Runnable {
    public final ScanActivity.AuthCallback callback;
    public final PreviewAuthResponseDto response;

    public PreviewAuthRunnable(ScanActivity.AuthCallback callback, PreviewAuthResponseDto previewAuthResponseDto) {
        this.callback = callback;
        this.response = previewAuthResponseDto;
    }

    @Override
    public final void run() {
        ScanActivity.AuthCallback authCallback = this.callback;
        PreviewAuthResponseDto previewAuthResponseDto = this.response;
        // The loading view and previewInfo are set outside the try, so they take effect even if a
        // later step throws.
        authCallback.activity.loadingView.setVisibility(8);
        BelritoApplication.instance.previewInfo = previewAuthResponseDto.f();
        // Any exception here skips every remaining step without notice.
        try {
            if (authCallback.activity.getActivityContext() != null) {
                Glide.with(authCallback.activity.getActivityContext()).load(previewAuthResponseDto.b()).preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
            }
            // A different access token means another store, so the stored store selection is dropped.
            if (!previewAuthResponseDto.a().equalsIgnoreCase(BelritoApplication.instance.preferences.getString("previewAccessToken", ""))) {
                // commit() writes synchronously, so the removal is on disk before the preview is
                // applied.
                BelritoApplication.instance.preferences.edit().remove("multiStoreSelectedStore").commit();
            }
            // previewData is set before applyPreview and savePreview run.
            authCallback.activity.previewData = previewAuthResponseDto.d();
            ScanActivity.applyPreview(authCallback.activity, previewAuthResponseDto.a(), previewAuthResponseDto.e(), previewAuthResponseDto.c(), previewAuthResponseDto.b(), previewAuthResponseDto.d());
            ScanActivity.savePreview(authCallback.activity, previewAuthResponseDto.e(), previewAuthResponseDto.c());
        } catch (Exception ignored) {
        }
    }
}
