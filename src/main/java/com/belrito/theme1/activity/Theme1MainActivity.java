package com.belrito.theme1.activity;

import android.os.Bundle;

import com.belrito.R;
import com.belrito.base.activity.BackClickListener;
import com.belrito.base.activity.ThemeBaseActivity;

public class Theme1MainActivity extends ThemeBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme1_main);
        findViewById(R.id.backButton).setOnClickListener(new BackClickListener(this, 1));
    }
}
