package com.belrito.base.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.belrito.base.service.AppState;

public class BelritoBaseActivity extends AppCompatActivity {

    public Context getActivityContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppState.currentContext = this;
    }
}
