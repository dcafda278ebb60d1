package com.belrito.base.activity;

import android.webkit.WebViewClient;

/** Keeps the stories page's navigation inside its WebView. */
public class TolstoyWebViewClient extends WebViewClient {
}
