/*
 * Sends a password-recovery mutation for the entered email and reports the outcome to a
 * MultiCallback. The mutation is opened, given to CommonActionHandler with the email, and then
 * closed with a brace. The response counts as success only when customerRecover exists and its
 * customerUserErrors list is empty.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.service.AddressResultCallback;

import java.util.List;

import api.QueryCall;
import api.QueryResponse;
import app.query.CommonActionHandler;
import app.query.MultiCallback;
import graphql.ResponseObject;

public class CommonForgotPasswordActivity extends BelritoBaseActivity {
    public View progressLayout;
    public TextView messageText;
    EditText emailText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        progressLayout = findViewById(R.id.progressLayout);
        messageText = findViewById(R.id.messageText);
        emailText = findViewById(R.id.emailText);
        findViewById(R.id.sendButton).setOnClickListener(v -> send());
    }

    void send() {
        progressLayout.setVisibility(View.VISIBLE);
        v9.o_2.s7_2 mutation = new v9.o_2.s7_2(new StringBuilder("mutation{"));
        new CommonActionHandler(emailText.getText().toString()).b(mutation);
        mutation.a.append('}');
        // Created once per send; it gets true with no results, or false with an error message,
        // {null} or an empty array.
        AddressResultCallback callback = new MultiCallback(this);
        BelritoApplication.instance.getGraphClient().queryGraph(new v9.o_2.ga_2(mutation.a)).enqueue(new QueryCall.Callback() {
            @Override
            public void onResponse(QueryResponse response) {
                ResponseObject recover = response.data == null ? null : (ResponseObject) response.data.get("customerRecover");
                List<?> errors = recover == null ? null : (List<?>) recover.get("customerUserErrors");
                // Only an existing, empty error list means success; a missing customerRecover or a
                // missing errors field means failure.
                if (errors != null && errors.isEmpty()) {
                    callback.onResult(true, new Object[0]);
                } else {
                    // Example: errors [{message: "Invalid email"}] give {"Invalid email"}, while a
                    // missing list gives {null}.
                    callback.onResult(false, new Object[] {errors == null ? null : ((ResponseObject) errors.get(0)).get("message")});
                }
            }

            @Override
            public void onFailure(Exception error) {
                // Transport failures carry no results at all.
                callback.onResult(false, new Object[0]);
            }
        });
    }
}
