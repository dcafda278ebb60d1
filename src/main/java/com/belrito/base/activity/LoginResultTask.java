/*
 * Applies the outcome of a preview login on the login screen. On success it stores the typed
 * credentials in the screen's preferences and copies token, application id, email and name onto
 * the application instance. It then marks the result OK and either finishes or continues to the
 * preview web view. On failure it hides the progress layout and shows an alert. It reads the
 * owning LoginCallback and its outer activity directly, so that activity must still exist when
 * this runs.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AlertDialogHelper;

import io.swagger.client.ApiException;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

import resources.R;

public class LoginResultTask implements Runnable {
    public LoginResultTask(CommonPreviewLoginActivity.LoginCallback owner, ShopneyMobileLoginSuccessDto dto, ApiException error) {
        this.owner = owner;
        this.dto = dto;
        this.error = error;
    }
    public final CommonPreviewLoginActivity.LoginCallback owner;
    public final ShopneyMobileLoginSuccessDto dto;
    public final ApiException error;
    @Override
    public void run() {

        // A non-null DTO alone means success. The error is consulted only when the DTO is null.
        if (this.dto != null) {
            // Each value goes through its own editor and is written asynchronously by apply().
            owner.outer.preferences.edit().putString("email", owner.email).apply();
            owner.outer.preferences.edit().putString("password"
                    , owner.password).apply();
            BelritoApplication.instance.previewAccessToken = dto.getAccessToken();
            BelritoApplication.instance.previewApplicationId = dto.getApplicationId();
            BelritoApplication.instance.previewEmail = dto.getEmail();
            BelritoApplication.instance.previewName = dto.getName();

            // RESULT_OK is set before either finish path, so the caller sees success in both
            // cases.
            owner.outer.setResult(Activity.RESULT_OK);

            // A null or empty redirectFrom simply closes the login screen. Otherwise it is
            // forwarded as the "from" extra to the preview web view, and this screen finishes, so
            // back does not return to the form.
            if (TextUtils.isEmpty(owner.outer.redirectFrom)) {
                owner.outer.finish();
            } else {
                Intent intent = new Intent(owner.outer,
                        CommonPreviewWebViewActivity.class);

                intent.putExtra("from", owner.outer.redirectFrom);

                owner.outer.startActivity(intent);
                owner.outer.finish();
            }

        } else {
            owner.outer.progressLayout.setVisibility(View.GONE);
            // Only a response body containing login.invalid shows the wrong email or password
            // message. A null error, a null body or any other body falls back to the generic
            // error.
            if (this.error != null &&
                    this.error.responseBody != null &&
                    this.error.responseBody.contains("login.invalid")) {
                new AlertDialogHelper(
                        owner.outer)
                        .showAlert(
                                owner.outer.getString(
                                        R.string.preview_alert_message_wrong_email_or_password),
                                owner.outer.getString(R.string.button_title_ok).toUpperCase(),
                                null,
                                false);
            } else {
                new AlertDialogHelper(
                        owner.outer)
                        .showAlert(
                                owner.outer.getString(R.string.ann_error_has_occured),
                                owner.outer.getString(R.string.button_title_ok).toUpperCase(),
                                null,
                                false);
            }

        }

    }
}
