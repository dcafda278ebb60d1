/*
 * Collects helpers shared by product detail screens. They lay out the toolbar below the status
 * bar, show the HTML description and an instalment price, and open products from embedded web
 * content. The activity is registered on the default EventBus only between onStart and onStop, so
 * subclass subscriber methods receive events only while the screen is started.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.belrito.base.R;
import com.belrito.base.model.Integration;
import com.belrito.base.model.Product;
import com.belrito.base.model.ReviewSummary;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.view.BelritoTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;

public class BaseProductDetailActivity extends AppCompatActivity {

    public Context context = this;
    public Handler handler = new Handler(Looper.getMainLooper());
    public RequestQueue requestQueue;
    public ReviewSummary reviewSummary = new ReviewSummary();

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws on register when the class and its superclasses declare no @Subscribe
        // methods, so a concrete subclass must declare at least one.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // This pairs with the register in onStart. Registering the same subscriber twice throws,
        // so every start needs a matching stop.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void adjustStatusBarHeight() {
        View toolbar = findViewById(R.id.toolbar);
        // Looks up the platform's status_bar_height dimension by name. An id of 0 means it was not
        // found, and the toolbar is then left untouched.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (toolbar != null && resourceId > 0) {
            // The top padding is replaced by the status bar height, and the other three paddings
            // are kept as they are.
            toolbar.setPadding(toolbar.getPaddingLeft(), getResources().getDimensionPixelSize(resourceId),
                    toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        }
    }

    public String getPageIdFromMetafield(Product product, String namespace, String key) {
        // Metafields are keyed as namespace.key; for example, namespace "custom" and key "page"
        // give "custom.page". Returns null when the product has no metafields.
        return product.metafields == null ? null : product.metafields.get(namespace + "." + key);
    }

    public void loadProductDescription(Product product, WebView webView, LinearLayout container) {
        // Loads the HTML as UTF-8 with no base URL, so relative links in the description have
        // nothing to resolve against. Missing HTML gives an empty page.
        webView.loadDataWithBaseURL(null, product.descriptionHtml == null ? "" : product.descriptionHtml,
                "text/html; charset=utf-8", "UTF-8", null);
        // The web view must not already have a parent, because addView throws in that case.
        container.addView(webView);
    }

    public void setupInstalments(LinearLayout layout, Double price, String currency, BelritoTextView titleTv, ImageView image) {
        String count = Integration.getIntegrationValue("instalments", "count");
        // The section is hidden unless the instalments integration is active, a price is known and
        // a count is configured.
        if (!Integration.isIntegrationActive("instalments") || price == null || TextUtils.isEmpty(count)) {
            layout.setVisibility(View.GONE);
            return;
        }
        // The configured count must be a positive integer string for the division below to give an
        // instalment amount.
        int instalments = Integer.parseInt(count);
        // For example, a price of 100.0 with a count of 4 and currency "EUR" gives "25.00 EUR"; a
        // null currency leaves just "25.00".
        String part = String.format(Locale.US, "%.2f", price / instalments) + (currency == null ? "" : " " + currency);
        titleTv.setText(getString(R.string.instalment_text, instalments, part));
        layout.setVisibility(View.VISIBLE);
    }

    public String listToString(List<String> list) {
        // A null list gives an empty string. Otherwise the values are joined with commas and no
        // spaces, so [a, b] becomes "a,b".
        return list == null ? "" : TextUtils.join(",", list);
    }

    public static class TolstoyJavascriptInterface {
        private final Activity activity;

        public TolstoyJavascriptInterface(Activity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void openProduct(String productId) {
            // The target activity class is resolved at runtime from the "productDetail" key, and
            // the product id travels as the "productId" extra. The page calls this on the
            // WebView's JavaScript thread, not the main thread.
            Intent intent = new Intent(activity, CommonFunctions.getActivityClass("productDetail", true));
            intent.putExtra("productId", productId);
            activity.startActivity(intent);
        }
    }
}
