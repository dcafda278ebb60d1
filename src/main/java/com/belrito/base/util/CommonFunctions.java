/*
 * Static helpers shared across screens. Theme colours, fonts, button style and page size are read
 * from config in the default Realm on each call, and fonts are cached by asset path. Prices, IDs,
 * URLs and HTML are turned into display or request text. Screens are found by name: activities by
 * reflection on a class-name pattern, fragments through a fixed registry keyed by menu type.
 */
package com.belrito.base.util;

import android.app.*;
import android.content.*;
import android.os.Bundle;
import android.content.res.ColorStateList;
import android.graphics.*;
import android.graphics.drawable.*;
import android.text.*;
import android.util.Base64;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.core.view.ViewCompat;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.*;
import com.belrito.base.model.*;
import com.belrito.base.view.BelritoTextView;

import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Supplier;

import io.realm.Realm;

public final class CommonFunctions {
    /**
     * Font cache keyed by asset path, so each font file is loaded from assets once and then
     * reused.
     */
    private static final Map<String, Typeface> fonts = new HashMap<>();
    /**
     * Maps a menu type to a fragment constructor. Map.of makes the map unmodifiable, and each
     * get() on a supplier builds a new fragment.
     */
    static final Map<String, Supplier<BaseFragment>> PAGES = Map.of("order", CommonOrderFragment::new,
            "collections1", AllCollectionType1Fragment::new, "collections2", AllCollectionType2Fragment::new,
            "collections2sub", AllCollectionType2SubFragment::new, "collections3", AllCollectionType3Fragment::new,
            "page", CommonPageFragment::new, "shipping", CommonShippingFragment::new, "review", CommonReviewFragment::new);

    private static ThemeConfig themeConfig() {
        // Reads the theme config from the default Realm each time, so a stored change shows on the
        // next call.
        return RealmHelper.getThemeConfig(Realm.getDefaultInstance());
    }

    public static int dpToPx(Context context, int dp) {
        // With density 2.75, 10 dp is 27.5 and rounds to 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static Typeface getFont(Context context, String weight) {
        String family = themeConfig().fontFamily == null ? "Belrito" : themeConfig().fontFamily;
        // For family X and weight MEDIUM the path is fonts/X-Medium.ttf. Any other weight, null
        // included, loads the Regular file.
        return fonts.computeIfAbsent("fonts/" + family + "-" + ("MEDIUM".equals(weight) ? "Medium" : "Regular") + ".ttf",
                path -> Typeface.createFromAsset(context.getAssets(), path));
    }

    private static int color(String hex, int fallback) {
        // Null or empty text gives the fallback. Other text goes to Color.parseColor, which throws
        // IllegalArgumentException if it is not a valid colour.
        return TextUtils.isEmpty(hex) ? fallback : Color.parseColor(hex);
    }

    public static int getThemeColor() {
        return color(themeConfig().themeColor, Color.BLACK);
    }

    public static int getButtonTextColor() {
        return color(themeConfig().buttonTextColor, Color.WHITE);
    }

    public static String getButtonTextStyle() {
        return themeConfig().buttonTextStyle;
    }

    public static void applyButtonTextStyle(BelritoTextView textView, String style) {
        // Only the exact text UPPERCASE turns caps on; any other style, or null, turns them off.
        textView.setAllCaps("UPPERCASE".equals(style));
    }

    public static String formatTitle(String title) {
        return "UPPERCASE".equals(getButtonTextStyle()) ? title.toUpperCase(Locale.getDefault()) : title;
    }

    public static void setBackgroundTint(View view, int color) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
    }

    public static void setDrawableColor(Context context, Drawable drawable, int color, int strokeDp) {
        // Shape drawables get a stroke of strokeDp converted to pixels. Any other drawable is
        // tinted whole, and strokeDp has no effect.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setStroke(dpToPx(context, strokeDp), color);
        } else {
            drawable.setTint(color);
        }
    }

    public static void prepareActivity(Activity activity) {
        activity.getWindow().setStatusBarColor(getThemeColor());
    }

    public static CharSequence formatPrice(Double price, Double compareAtPrice, String currencyCode, Locale locale,
                                           boolean showCompareAt, boolean compareAtFirst) {
        // Example in an English locale: price 19.99, compareAtPrice 29.99 and currency EUR, with
        // the compare-at price last, give 19.99 EUR 29.99 EUR with the second half struck through.
        // With compareAtFirst, the struck 29.99 EUR comes first. A German locale writes 19,99.
        Locale numberLocale = locale == null ? Locale.getDefault() : locale;
        String suffix = currencyCode == null ? "" : " " + currencyCode;
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (price != null) {
            text.append(String.format(numberLocale, "%.2f", price)).append(suffix);
        }
        // The old price is shown only when it exceeds the current one, or when there is no current
        // price; in that case no space is added.
        if (showCompareAt && compareAtPrice != null && (price == null || compareAtPrice > price)) {
            String old = String.format(numberLocale, "%.2f", compareAtPrice) + suffix;
            String gap = price == null ? "" : " ";
            if (compareAtFirst) {
                text.insert(0, old + gap);
            } else {
                text.append(gap).append(old);
            }
            // The struck range is the first old.length characters when the old price leads, and
            // the last old.length characters otherwise.
            int start = compareAtFirst ? 0 : text.length() - old.length();
            text.setSpan(new StrikethroughSpan(), start, start + old.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    public static Integer getPageSize() {
        // May be null; CollectionService then falls back to 10.
        return RealmHelper.getAppConfig(Realm.getDefaultInstance()).pageSize;
    }

    public static String toVariantId(String number) {
        return "gid://shopify/ProductVariant/" + number;
    }

    public static String getProductIdNumber(String gid) {
        // Returns the text after the last slash. With no slash, lastIndexOf gives -1, so the whole
        // string comes back; null stays null.
        return gid == null ? null : gid.substring(gid.lastIndexOf('/') + 1);
    }

    public static String getIntegrationShopId(String storeName) {
        // Uses the instantsearch shop ID unless site search is active, and falls back to the store
        // name when the chosen entry has no shop ID.
        String shopId = Integration.getIntegrationValue(Integration.isSiteSearchActive() ? "sitesearch" : "instantsearch", "shopId");
        return shopId == null ? storeName : shopId;
    }

    public static void showKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(focus == null ? activity.getWindow().getDecorView() : focus, InputMethodManager.SHOW_IMPLICIT);
    }

    public static Class<?> getActivityClass(String screen, boolean themed) {
        String theme = BelritoApplication.instance.getThemeName();
        String name = Character.toUpperCase(screen.charAt(0)) + screen.substring(1) + "Activity";
        // For theme nova and screen productDetail, themed gives
        // com.belrito.nova.activity.NovaProductDetailActivity and unthemed gives
        // com.belrito.base.activity.CommonProductDetailActivity. An empty screen name throws on
        // charAt(0).
        String className = themed
                ? "com.belrito." + theme + ".activity." + Character.toUpperCase(theme.charAt(0)) + theme.substring(1) + name
                : "com.belrito.base.activity.Common" + name;
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown as IllegalArgumentException naming the class.
            throw new IllegalArgumentException("No screen " + className, e);
        }
    }

    public static void handleProductLink(Context context, String productId) {
        Intent intent = new Intent(context, getActivityClass("productDetail", true));
        intent.putExtra("productId", productId.startsWith("gid://") ? productId : "gid://shopify/Product/" + productId);
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static String prepareContentUrl(String body, boolean wrap) {
        String html = wrap ? "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>"
                + body + "</body></html>" : body;
        // NO_WRAP keeps line breaks out of the base64, so the data URL stays on one line. The
        // wrapper adds a device-width viewport.
        return "data:text/html;charset=utf-8;base64," + Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static AlertDialog createLoadingDialog(Context context) {
        // The dialog is not cancelable, so the caller must dismiss it.
        return new AlertDialog.Builder(context).setView(new ProgressBar(context)).setCancelable(false).create();
    }

    public static String getCustomerToken() {
        return BelritoApplication.instance.preferences.getString("customerAccessToken", null);
    }

    public static boolean hasCustomerSession() {
        // A session needs both a saved token and a stored customer record.
        return getCustomerToken() != null && RealmHelper.getCustomer(Realm.getDefaultInstance()) != null;
    }

    public static long getIdNumber(y9.e_2 id) {
        // Parses the last path segment as a long; a non-numeric segment throws
        // NumberFormatException.
        return Long.parseLong(getProductIdNumber(id.a));
    }

    public static boolean hasNoVariantOptions(com.belrito.base.model.Product product) {
        return product.getVariantTypes() == null || product.getVariantTypes().isEmpty();
    }

    /** The Storefront @inContext directive for the saved language. */
    public static List<graphql.Directive> getQueryDirectives() {
        // When no language is saved, the argument text is language:EN.
        return List.of(new graphql.Directive("inContext", "language:" + BelritoApplication.instance.preferences.getString("language", "EN")));
    }

    public static void fetchUrlContent(String url, com.belrito.base.activity.TolstoyStoriesCallback callback) {
        // Each call starts a new thread, and the callback runs on that thread, not on the
        // caller's.
        new Thread(() -> {
            String content = null;
            try (java.util.Scanner scanner = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
                // The \A delimiter matches only at the start of input, so next() returns the whole
                // stream; an empty stream gives an empty string.
                content = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
            } catch (java.io.IOException ignored) {
            }
            // An IOException leaves content null, and the callback then receives null.
            callback.onResult(content);
        }).start();
    }

    public static String getTolstoyHtml(Context context, String storiesUrl, String productId) {
        // Fills the HTML template string with the integration account number and the product ID,
        // or an empty string when the ID is null.
        return context.getString(com.belrito.base.R.string.tolstoy_html,
                Integration.getIntegrationValue("tolstoy", "accountNumber"), productId == null ? "" : productId);
    }

    public static void openSearch(Context context, String searchType, String query, String collectionId, String tag,
                                  String vendor, String contentType) {
        // The search screen is named by a string, so renaming that class breaks this call without
        // a compile error.
        context.startActivity(new Intent().setClassName(context, "com.belrito.base.activity.IntegrationSearchFilterActivity")
                .putExtra("storeName", context.getString(com.belrito.base.R.string.app_name))
                .putExtra("searchType", searchType).putExtra("query", query).putExtra("collectionId", collectionId)
                .putExtra("tag", tag).putExtra("vendor", vendor).putExtra("contentType", contentType));
    }

    /**
     * Forwards the chat-init API result to a result callback as an object array. Success passes
     * the result, the request ID and the customer token in that order; failure passes only the
     * exception message.
     */
    public static class ChatInitCallback implements io.swagger.client.ApiCallback<io.swagger.client.model.ChatInitDto> {
        final String customerToken;
        final String requestId;
        final com.belrito.base.service.AddressResultCallback callback;

        public ChatInitCallback(String customerToken, String requestId, com.belrito.base.service.AddressResultCallback callback) {
            this.customerToken = customerToken;
            this.requestId = requestId;
            this.callback = callback;
        }

        @Override
        public void onSuccess(io.swagger.client.model.ChatInitDto result, int statusCode,
                              Map<String, List<String>> responseHeaders) {
            callback.onResult(true, new Object[]{result, requestId, customerToken});
        }

        @Override
        public void onFailure(io.swagger.client.ApiException e, int statusCode,
                              Map<String, List<String>> responseHeaders) {
            callback.onResult(false, new Object[]{e.getMessage()});
        }
    }

    public static com.belrito.base.fragment.BaseFragment createFragment(String type, boolean themed,
            com.belrito.base.activity.ThemeBaseActivity host, Bundle arguments) {
        // An unknown menu type throws IllegalArgumentException instead of returning null.
        if (!PAGES.containsKey(type)) {
            throw new IllegalArgumentException("No page for menu type " + type);
        }
        com.belrito.base.fragment.BaseFragment fragment = PAGES.get(type).get();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static android.net.Uri parseUrl(String url) {
        return android.net.Uri.parse(url);
    }
}
