/*
 * Handles the back button of a web page screen by moving the fragment's WebView one step back in
 * its history, and does nothing when there is no earlier page.
 */
package app.ui.wrap;

import android.view.View;

import com.belrito.base.fragment.CommonPageFragment;

public final class CommonPageBackClickListener implements View.OnClickListener {
    public final CommonPageFragment fragment;

    public CommonPageBackClickListener(CommonPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.webView.canGoBack()) {
            this.fragment.webView.goBack();
        }
    }
}
