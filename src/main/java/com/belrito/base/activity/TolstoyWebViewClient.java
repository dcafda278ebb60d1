/*
 * WebViewClient subclass that adds no behaviour, so WebView defaults apply.
 */
package com.belrito.base.activity;

import android.webkit.WebViewClient;

public class TolstoyWebViewClient extends WebViewClient {
}
