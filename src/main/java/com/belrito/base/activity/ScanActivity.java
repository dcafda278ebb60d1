/*
 * Preview hub screen that shows the stored preview store name, routes its rows to other screens
 * and authenticates preview access tokens. openPreview sends the token to the preview auth
 * endpoint. AuthCallback moves a success to PreviewAuthRunnable and a failure to
 * AuthenticateRunnable, both on the UI thread. The static helpers applyPreview and savePreview
 * write the token, flag and store details to shared preferences, which onCreate reads back to show
 * the name on a later launch.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.MobileEndpointsApi;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.PreviewAuthResponseDto;

import java.util.List;
import java.util.Map;

public class ScanActivity extends BelritoBaseActivity {
    /**
     * Application-wide preferences holding previewAccessToken, hasPreview, previewStoreName and
     * previewApplicationId.
     */
    public SharedPreferences preferences;
    public String accessToken;
    public View loadingView;
    public View previewLayout;
    public View previewOverlay;
    public String previewData;
    TextView previewName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        preferences = BelritoApplication.instance.preferences;
        loadingView = findViewById(R.id.loadingView);
        previewLayout = findViewById(R.id.previewLayout);
        previewOverlay = findViewById(R.id.previewOverlay);
        previewName = findViewById(R.id.previewName);
        findViewById(R.id.messageRow).setOnClickListener(new ScanMessageClickListener(this));
        findViewById(R.id.yourProfileRow).setOnClickListener(new ScanYourProfileClickListener(this));
        findViewById(R.id.pushNotificationRow).setOnClickListener(new ScanPushNotificationClickListener(this));
        findViewById(R.id.openPreviewButton).setOnClickListener(new FavoriteToggleClickListener(this, 0));
        // The saved name shows only while hasPreview is true; otherwise the no-preview text
        // appears even if a name was saved.
        refreshPreview(preferences.getBoolean("hasPreview", false) ? preferences.getString("previewStoreName", null) : null);
        // A token passed in the intent starts authentication straight away.
        if (getIntent().hasExtra("previewAccessToken")) {
            openPreview(getIntent().getStringExtra("previewAccessToken"));
        }
    }

    /**
     * With no app-wide preview token (null or "") the login screen opens, otherwise the preview
     * web view; the key travels as the "from" extra.
     */
    public static void openSection(ScanActivity activity, String key) {
        Class<?> screen = TextUtils.isEmpty(BelritoApplication.instance.previewAccessToken)
                ? CommonPreviewLoginActivity.class : CommonPreviewWebViewActivity.class;
        activity.startActivity(new Intent(activity, screen).putExtra("from", key));
    }

    public void openPreview(String token) {
        // A null or empty argument falls back to the application's stored token.
        accessToken = TextUtils.isEmpty(token) ? BelritoApplication.instance.previewAccessToken : token;
        // The loading view is shown before the async call, and nothing in this method hides it
        // again.
        loadingView.setVisibility(View.VISIBLE);
        AuthenticateDto request = new AuthenticateDto();
        request.accessToken = accessToken;
        new MobileEndpointsApi(BelritoApplication.instance.apiClient).authenticatePreview(request, new AuthCallback(this, request));
    }

    public static void applyPreview(ScanActivity activity, String token, String storeName, String applicationId, String imageUrl, String data) {
        // Setting hasPreview makes later launches show the saved name; the name itself is written
        // by savePreview.
        activity.preferences.edit().putString("previewAccessToken", token).putBoolean("hasPreview", true).apply();
        activity.previewOverlay.setVisibility(View.VISIBLE);
        activity.refreshPreview(storeName);
    }

    public static void savePreview(ScanActivity activity, String storeName, String applicationId) {
        // The name shown on relaunch comes from the most recent savePreview call.
        activity.preferences.edit().putString("previewStoreName", storeName).putString("previewApplicationId", applicationId).apply();
    }

    public void refreshPreview(String storeName) {
        previewLayout.setVisibility(View.VISIBLE);
        // A null name shows the no-preview text.
        previewName.setText(storeName == null ? getString(R.string.scan_no_preview) : storeName);
    }

    public static class AuthCallback implements ApiCallback<PreviewAuthResponseDto> {
        public final ScanActivity activity;
        public final AuthenticateDto request;

        public AuthCallback(ScanActivity activity, AuthenticateDto request) {
            this.activity = activity;
            this.request = request;
        }

        @Override
        public void onSuccess(PreviewAuthResponseDto response, int statusCode, Map<String, List<String>> responseHeaders) {
            // ApiCallback methods are not assumed to run on the main thread, so results are posted
            // to the UI thread before any view is touched.
            activity.runOnUiThread(new PreviewAuthRunnable(this, response));
        }

        @Override
        public void onFailure(ApiException error, int statusCode, Map<String, List<String>> responseHeaders) {
            // The raw response body is passed along with the exception.
            activity.runOnUiThread(new AuthenticateRunnable(this, request, error, error.responseBody, 0));
        }
    }
}
