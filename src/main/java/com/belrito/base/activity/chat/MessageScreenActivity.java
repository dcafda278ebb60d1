package com.belrito.base.activity.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.DispatchTask;

public class MessageScreenActivity extends BelritoBaseActivity {
    public static final long REFRESH_INTERVAL = 30000L;
    final Handler handler = new Handler(Looper.getMainLooper());
    final DispatchTask refreshTask = new DispatchTask(this, 2);
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_screen);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.postDelayed(refreshTask, REFRESH_INTERVAL);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(refreshTask);
        super.onPause();
    }

    public void refreshMessages() {
        webView.reload();
        handler.postDelayed(refreshTask, REFRESH_INTERVAL);
    }
}
