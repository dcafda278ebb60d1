/*
 * Builds the product detail tabs once product data is ready. It first has
 * Theme1ProductDetailActivity load the description. It then appends a title and a web view for
 * each page named by the theme's product info tabs, in config order, and after those for each page
 * named by a product tag. The activity must be a Theme1ProductDetailActivity, since both casts
 * depend on it.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.belrito.base.R;
import com.belrito.base.model.Product;
import com.belrito.base.model.ProductInfoTab;
import com.belrito.base.model.ShopPage;
import com.belrito.base.model.ThemeConfig;
import com.belrito.base.util.RealmHelper;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import io.realm.Realm;

public class PageServicesCallback {
    private final Activity activity;
    private final Product product;
    private final WebView descriptionWebView;
    private final LinearLayout container;

    public PageServicesCallback(Activity activity, Product product, WebView descriptionWebView, LinearLayout container) {
        this.activity = activity;
        this.product = product;
        this.descriptionWebView = descriptionWebView;
        this.container = container;
    }

    public void onComplete(Boolean success) {
        ((Theme1ProductDetailActivity) activity).loadProductDescription(product, descriptionWebView, container);
        ThemeConfig config = RealmHelper.getThemeConfig(Realm.getDefaultInstance());
        // Without tab config only the tag-based tabs are added.
        if (config.productPageConfig != null && config.productPageConfig.productInfoTabs != null) {
            for (ProductInfoTab tab : config.productPageConfig.productInfoTabs) {
                if ("PAGEID".equals(tab.type)) {
                    // The page is looked up by the fixed global-id prefix followed by the tab's
                    // pageId.
                    addTab(RealmHelper.getPage("gid://shopify/Page/" + tab.tabData.pageId));
                } else if ("PAGEREF_METAFIELD".equals(tab.type)) {
                    String pageId = ((Theme1ProductDetailActivity) activity).getPageIdFromMetafield(product, tab.tabData.namespace, tab.tabData.key);
                    // A metafield without a page reference gives null, which addTab skips.
                    addTab(pageId == null ? null : RealmHelper.getPage(pageId));
                }
            }
        }
        for (String tag : product.getTags()) {
            // A tag needs both "__tab" and a colon; the handle is the text after the first colon,
            // so "__tab:shipping" adds the page with handle "shipping".
            if (tag.contains("__tab") && tag.contains(":")) {
                addTab(RealmHelper.getPageByHandle(tag.split(":")[1]));
            }
        }
    }

    private void addTab(ShopPage page) {
        // Pages that are missing are skipped without error, so such a tab adds nothing.
        if (page == null) {
            return;
        }
        // With attachToRoot false the title takes container's layout params but is attached only
        // by addView below.
        BelritoTextView title = (BelritoTextView) LayoutInflater.from(activity).inflate(R.layout.item_product_tab_title, container, false);
        title.setText(page.getTitle());
        container.addView(title);
        WebView body = new WebView(activity);
        // A null base URL loads the page body as inline UTF-8 HTML.
        body.loadDataWithBaseURL(null, page.getBody(), "text/html; charset=utf-8", "UTF-8", null);
        container.addView(body);
    }
}
