package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrito.R;

/** Asks the shop to send a password-reset email to the address given. */
public class CommonForgotPasswordActivity extends BelritoBaseActivity {
    public static int REQUEST_CODE = 41;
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
        // TODO graph call
    }
}
