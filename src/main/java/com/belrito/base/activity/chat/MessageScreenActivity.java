/*
 * Shows a chat page in a JavaScript-enabled web view and reloads it every 30 seconds while the
 * activity is in the foreground. onCreate runs a request whose first result supplies the chat id
 * for the page URL; onResume schedules refreshTask on the main looper, onPause removes it, and
 * refreshMessages reloads the page and schedules the next run.
 */
package com.belrito.base.activity.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import app.ui.wrap.CommonTaskRunnable;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.DispatchTask;

import io.swagger.client.model.ChatInitDto;

public class MessageScreenActivity extends BelritoBaseActivity {
    /**
     * Milliseconds between reloads: 30000 ms is 30 seconds.
     */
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
        new CommonTaskRunnable(BelritoApplication.instance.apiBasePath, (success, results) -> {
            if (success) {
                // The URL is the API base path plus "/chat/" and the chat id, loaded on the UI
                // thread.
                runOnUiThread(() -> webView.loadUrl(BelritoApplication.instance.apiBasePath + "/chat/" + ((ChatInitDto) results[0]).chatId));
            }
        }).run();
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.postDelayed(refreshTask, REFRESH_INTERVAL);
    }

    @Override
    protected void onPause() {
        // Removing pending runs stops reloads while paused, so the next onResume does not start a
        // second chain.
        handler.removeCallbacks(refreshTask);
        super.onPause();
    }

    public void refreshMessages() {
        webView.reload();
        handler.postDelayed(refreshTask, REFRESH_INTERVAL);
    }
}
