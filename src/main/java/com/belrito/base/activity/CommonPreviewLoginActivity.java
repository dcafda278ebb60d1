/*
 * Signs in for preview either with email and password against the mobile login endpoint, or with a
 * scanned code. onActivityResult reads any result through ZXing's IntentIntegrator; contents that
 * are not null open ScanActivity with them as previewAccessToken and close this screen. Password
 * login shows the progress view and sends both fields. LoginCallback then posts a LoginResultTask
 * to the UI thread carrying either the result or the error.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.google.zxing.integration.android.IntentIntegrator;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.MobileEndpointsApi;
import io.swagger.client.model.ShopneyMobileLoginDto;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

import java.util.List;
import java.util.Map;

public class CommonPreviewLoginActivity extends BelritoBaseActivity {
    public SharedPreferences preferences;
    /**
     * Value of the from extra, read once in onCreate and kept on the activity.
     */
    public String redirectFrom;
    public View progressLayout;
    EditText emailText;
    EditText passwordText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_login);
        preferences = BelritoApplication.instance.preferences;
        redirectFrom = getIntent().getStringExtra("from");
        progressLayout = findViewById(R.id.progressLayout);
        emailText = findViewById(R.id.emailText);
        passwordText = findViewById(R.id.passwordText);
        // Prefills the email saved in preferences, or an empty field when none is saved.
        emailText.setText(preferences.getString("email", ""));
        findViewById(R.id.scanButton).setOnClickListener(new ClickActionListener(this, 0));
        findViewById(R.id.loginButton).setOnClickListener(v -> login());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is parsed as a scan; a result with no contents leaves this screen
        // open.
        String token = IntentIntegrator.parseActivityResult(requestCode, resultCode, data).getContents();
        if (token != null) {
            startActivity(new Intent(this, ScanActivity.class).putExtra("previewAccessToken", token));
            finish();
        }
    }

    void login() {
        progressLayout.setVisibility(View.VISIBLE);
        ShopneyMobileLoginDto request = new ShopneyMobileLoginDto();
        request.email = emailText.getText().toString();
        request.password = passwordText.getText().toString();
        // The callback also gets the submitted email and password, so the result task can read
        // them through it.
        new MobileEndpointsApi(BelritoApplication.instance.apiClient).login(request, new LoginCallback(this, request.email, request.password));
    }

    /**
     * Each outcome posts one LoginResultTask to the UI thread, with exactly one of result and
     * error set and the other null.
     */
    public static class LoginCallback implements ApiCallback<ShopneyMobileLoginSuccessDto> {
        public final CommonPreviewLoginActivity outer;
        public final String email;
        public final String password;

        public LoginCallback(CommonPreviewLoginActivity outer, String email, String password) {
            this.outer = outer;
            this.email = email;
            this.password = password;
        }

        @Override
        public void onSuccess(ShopneyMobileLoginSuccessDto result, int statusCode, Map<String, List<String>> responseHeaders) {
            outer.runOnUiThread(new LoginResultTask(this, result, null));
        }

        @Override
        public void onFailure(ApiException error, int statusCode, Map<String, List<String>> responseHeaders) {
            outer.runOnUiThread(new LoginResultTask(this, null, error));
        }
    }
}
