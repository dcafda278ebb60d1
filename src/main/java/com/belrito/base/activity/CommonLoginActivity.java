/*
 * Signs a customer in through GraphQL in two round trips, both answered by this activity as the
 * callback. login sends customerAccessTokenCreate. onResponse then either shows the first user
 * error, or stores the token in preferences and queries the customer's id and email with it. The
 * second response, recognised by its customer field, is saved locally, the app is marked as logged
 * in, and the screen closes.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.*;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.model.Customer;
import com.belrito.base.util.*;

import java.util.List;

import api.*;
import graphql.ResponseObject;

public class CommonLoginActivity extends BelritoBaseActivity implements QueryCall.Callback {
    EditText emailText;
    EditText passwordText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_login);
        emailText = findViewById(R.id.emailText);
        passwordText = findViewById(R.id.passwordText);
        // The preview-login layout is reused, so its scan button is relabelled here and opens the
        // forgot-password screen.
        Button forgotButton = findViewById(R.id.scanButton);
        forgotButton.setText(R.string.forgot_password);
        forgotButton.setOnClickListener(v -> startActivity(new Intent(this, CommonForgotPasswordActivity.class)));
        findViewById(R.id.loginButton).setOnClickListener(v -> login());
    }

    void login() {
        StringBuilder mutation = new StringBuilder("mutation{customerAccessTokenCreate(input:{email:");
        y9.g_2.a(mutation, emailText.getText().toString());
        mutation.append(",password:");
        y9.g_2.a(mutation, passwordText.getText().toString());
        mutation.append("}){customerAccessToken{accessToken},customerUserErrors{message}}}");
        BelritoApplication.instance.getGraphClient().queryGraph(new v9.o_2.ga_2(mutation)).enqueue(this);
    }

    @Override
    public void onResponse(QueryResponse response) {
        // Both requests share this handler, and the customer field tells them apart because only
        // the second query returns it.
        ResponseObject customer = (ResponseObject) response.data.get("customer");
        if (customer != null) {
            runOnUiThread(() -> loggedIn(customer));
            return;
        }
        ResponseObject created = (ResponseObject) response.data.get("customerAccessTokenCreate");
        List<ResponseObject> errors = (List<ResponseObject>) created.get("customerUserErrors");
        // Only the first error message is shown, in an alert on the UI thread.
        if (!errors.isEmpty()) {
            runOnUiThread(() -> new AlertDialogHelper(this).showAlert((String) errors.get(0).get("message"), getString(R.string.button_title_ok).toUpperCase(), null, false));
            return;
        }
        String token = (String) ((ResponseObject) created.get("customerAccessToken")).get("accessToken");
        // The token is persisted under customerAccessToken before the customer query is sent with
        // it.
        BelritoApplication.instance.preferences.edit().putString("customerAccessToken", token).apply();
        BelritoApplication.instance.getGraphClient().queryGraph(v9.o_2.b(null, root -> {
            root.a.append("customer(customerAccessToken:");
            y9.g_2.a(root.a, token);
            // Requests only id and email, the two fields that loggedIn copies into the Customer.
            root.a.append("){id,email}");
        })).enqueue(this);
    }

    @Override
    public void onFailure(Exception error) {
        // Failures of either request end in the same generic alert.
        runOnUiThread(this::showErrorAlert);
    }

    void loggedIn(ResponseObject fetched) {
        Customer customer = new Customer();
        customer.shopifyCustomerId = (String) fetched.get("id");
        customer.email = (String) fetched.get("email");
        // Saved through RealmHelper as a one-element list, then the application-wide logged-in
        // flag is set.
        RealmHelper.saveAll(List.of(customer));
        BelritoApplication.instance.loggedIn = true;
        setResult(RESULT_OK);
        // When opened from the order flow, it returns to the main activity with this intent's
        // extras; CLEAR_TOP with SINGLE_TOP reuses a running instance and drops the activities
        // above it.
        if ("order".equals(getIntent().getStringExtra("from"))) {
            startActivity(new Intent(this, CommonFunctions.getActivityClass("main", true)).putExtras(getIntent())
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        finish();
    }
}
