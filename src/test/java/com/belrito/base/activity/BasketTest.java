/*
 * Exercises the basket, checkout and customise-product screens against the stub ShopServer. Before
 * each test it seeds a cart id, one discount code, two gift codes and an optionalitem integration.
 * Helpers open the basket and wait for its loading layout to hide, read row texts in sorted order,
 * look up a line's quantity in the application's cart by variant number, and remove a code row by
 * its text. Tests check the cart the server returns after each action, the preference sets the
 * screen keeps, and that callbacks redraw on the main thread.
 */
package com.belrito.base.activity;

import static com.belrito.BelritoApplication.instance;
import static com.belrito.TestShop.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;

import com.belrito.R;
import com.belrito.base.service.*;

import app.query.CommonActionHandler;
import graphql.ResponseObject;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class BasketTest {
    CommonBasketActivity basket;

    @Before
    public void startShop() throws Exception {
        start();
        // The basket shows each gift code masked as **** plus its last four characters, so "GIFT
        // CARD AB12" appears as "**** AB12" and "OTHER 9999" as "**** 9999".
        instance.preferences.edit().putString("cartId", "gid://shopify/Cart/c1").putStringSet("discountCodeList", Set.of("WELCOME"))
                .putStringSet("giftCodeList", Set.of("GIFT CARD AB12", "OTHER 9999")).commit();
        // Sets up the integration so that the optional item switch works with variant 51.
        integration("optionalitem", "variantId", "gid://shopify/ProductVariant/51");
    }

    void openBasket() throws InterruptedException {
        basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        await(() -> basket.loadingLayout.getVisibility() == View.GONE);
    }

    /**
     * Asserts that a reload has started, with loading visible, before waiting for it to finish.
     * Callers use it right after the action that triggers the reload.
     */
    void loaded() throws InterruptedException {
        assertEquals(View.VISIBLE, basket.loadingLayout.getVisibility());
        await(() -> basket.loadingLayout.getVisibility() == View.GONE);
    }

    /**
     * Sorted so the assertions do not depend on the order in which rows are added.
     */
    static List<String> rows(LinearLayout layout) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            texts.add(((TextView) layout.getChildAt(i).findViewById(R.id.rowText)).getText().toString());
        }
        texts.sort(null);
        return texts;
    }

    /**
     * Searches the cart's line nodes for the one whose merchandise id is the variant gid built
     * from the number. It returns null rather than 0 when no line exists, which makes an int
     * assertion fail.
     */
    public static Object quantity(int variant) {
        for (ResponseObject line : ((ResponseObject) instance.cart.get("lines")).nodes()) {
            if (((ResponseObject) line.get("merchandise")).get("id").equals("gid://shopify/ProductVariant/" + variant)) {
                return ((Number) line.get("quantity")).intValue();
            }
        }
        return null;
    }

    /**
     * Clicks the remove button on every code row with matching text, so duplicate rows would all
     * be clicked.
     */
    void remove(String rowText) {
        for (int i = 0; i < basket.codesLayout.getChildCount(); i++) {
            View row = basket.codesLayout.getChildAt(i);
            if (((TextView) row.findViewById(R.id.rowText)).getText().toString().equals(rowText)) {
                row.findViewById(R.id.removeButton).performClick();
            }
        }
    }

    @Test
    public void optionalItemSwitchAddsThenRemovesItsLine() throws Exception {
        openBasket();
        // The first click adds variant 51 as a second line with quantity 1. The second click
        // removes it and leaves the original Cotton Tee line.
        basket.optionalItemSwitch.performClick();
        await(() -> basket.linesLayout.getChildCount() == 2);
        assertEquals(1, quantity(51));
        basket.optionalItemSwitch.performClick();
        await(() -> basket.linesLayout.getChildCount() == 1);
        assertEquals(List.of("Cotton Tee × 2"), rows(basket.linesLayout));
    }

    @Test
    public void removingADiscountCodeShowsProgressAndRefreshesTheCart() throws Exception {
        instance.preferences.edit().putStringSet("discountCodeList", Set.of("WELCOME", "SPRING")).commit();
        openBasket();
        // Removing a discount code updates the saved set at once and shows the progress layout
        // until the refreshed cart arrives. Afterwards both masked gift cards and SPRING remain.
        remove("WELCOME");
        assertEquals(Set.of("SPRING"), instance.preferences.getStringSet("discountCodeList", null));
        assertEquals(View.VISIBLE, basket.progressLayout.getVisibility());
        await(() -> basket.progressLayout.getVisibility() == View.GONE);
        assertEquals(List.of("**** 9999", "**** AB12", "SPRING"), rows(basket.codesLayout));
    }

    @Test
    public void removingAGiftCardDropsItsSavedCodeAndReloads() throws Exception {
        openBasket();
        // Removing a gift card drops its saved code and triggers the loading-layout reload that
        // loaded() checks.
        remove("**** AB12");
        assertEquals(Set.of("OTHER 9999"), instance.preferences.getStringSet("giftCodeList", null));
        loaded();
        assertEquals(List.of("**** 9999", "WELCOME"), rows(basket.codesLayout));
    }

    @Test
    public void checkoutOrPickUpOpensTheCartsPageAndPaymentReadsTheStoreAgainOrShowsTheError() throws Exception {
        openBasket();
        // Pick up starts the pick-up screen for a result right away with the checkout URL.
        // Checkout first makes a request, so its start is awaited.
        basket.findViewById(R.id.pickUpButton).performClick();
        Intent pickUp = shadowOf(basket).getNextStartedActivityForResult().intent;
        assertEquals(CommonPickUpActivity.class.getName() + " http://127.0.0.1:8080/checkouts/c1", pickUp.getComponent().getClassName() + " " + pickUp.getStringExtra("url"));
        basket.findViewById(R.id.checkoutButton).performClick();
        await(() -> shadowOf(basket).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult checkout = shadowOf(basket).getNextStartedActivityForResult();
        assertEquals("http://127.0.0.1:8080/checkouts/c1", checkout.intent.getStringExtra("url"));
        assertEquals(CommonBasketActivity.REQUEST_CODE, checkout.requestCode);
        CommonWebCheckoutActivity web = Robolectric.buildActivity(CommonWebCheckoutActivity.class, checkout.intent).setup().get();
        // Simulating the thank_you page finishing makes the web checkout return RESULT_OK.
        shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, web.webView.getUrl() + "/thank_you");
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        // With the cached cart cleared, the rows checked after RESULT_OK must come from a fresh
        // read of the store.
        instance.cart = null;
        shadowOf(basket).receiveResult(checkout.intent, Activity.RESULT_OK, null);
        loaded();
        assertEquals(List.of("Cotton Tee × 2"), rows(basket.linesLayout));
        server.stop();
        // With the server stopped, a cancelled result still reads the store again. The failure
        // shows an error dialog and leaves the loading layout hidden.
        shadowOf(basket).receiveResult(checkout.intent, Activity.RESULT_CANCELED, null);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, basket.loadingLayout.getVisibility());
    }

    @Test
    public void basketResultCallbacksRedrawOnTheUiThread() throws Exception {
        openBasket();
        // Each callback gets the same run: force loading visible, empty the discount codes,
        // refresh the cart through the callback, and expect just the two masked gift cards once
        // the redraw hides loading.
        for (ActivityResultCallback2 callback : List.of(new BasketRunnableCallback(basket), new UiResultCallback(basket, 0))) {
            basket.loadingLayout.setVisibility(View.VISIBLE);
            instance.preferences.edit().putStringSet("discountCodeList", Set.of()).commit();
            CartService.refreshCart(basket, callback);
            loaded();
            assertEquals(List.of("**** 9999", "**** AB12"), rows(basket.codesLayout));
        }
    }

    @Test
    public void dataServiceHandlerHearsOnTheMainLooper() throws Exception {
        List<Thread> heard = new ArrayList<>();
        // The handler records the thread it runs on. The refresh starts from the application
        // rather than an activity, and the handler must still run on the main looper thread.
        CartService.refreshCart(instance, new BasketCallbackDispatcher((DataService.ResultHandler) () -> heard.add(Thread.currentThread()), 2));
        await(() -> !heard.isEmpty());
        assertSame(Looper.getMainLooper().getThread(), heard.get(0));
    }

    @Test
    public void basketUpdateReadsTheBasketAgain() throws Exception {
        openBasket();
        instance.preferences.edit().putStringSet("giftCodeList", Set.of()).commit();
        // An update of true reloads the basket, so the rows reflect the gift codes emptied just
        // before.
        new CommonActionHandler(basket).onUpdate(true);
        loaded();
        assertEquals(List.of("WELCOME"), rows(basket.codesLayout));
    }

    /**
     * Opens product 4, variant 41, quantity 3, with any extra options taken from extras. It clicks
     * add to cart and answers the customise dialog with the given button.
     */
    CustomizeProductDetailActivity customize(Intent extras, int button) {
        CustomizeProductDetailActivity activity = Robolectric.buildActivity(CustomizeProductDetailActivity.class, new Intent(extras)
                .putExtra("productId", 4L).putExtra("variantId", 41L).putExtra("quantity", 3)).setup().get();
        activity.findViewById(R.id.addToCartButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        return activity;
    }

    @Test
    public void customiseYesAddsTheSelectionAndNoTheNormalAdd() throws Exception {
        // Negative with no options adds variant 41 itself with quantity 3.
        await(customize(new Intent(), AlertDialog.BUTTON_NEGATIVE)::isFinishing);
        assertEquals(3, quantity(41));
        Intent extras = new Intent().putExtra("options", new HashMap<>(Map.of("gid://shopify/ProductVariant/51", 2)))
                .putExtra("selectedItems", new ArrayList<>(List.of(11L, 21L)));
        // Positive adds the chosen option variant 51 with its quantity of 2. Negative with the
        // same extras then adds selected items 11 and 21, each at the screen's quantity of 3.
        await(customize(extras, AlertDialog.BUTTON_POSITIVE)::isFinishing);
        assertEquals(2, quantity(51));
        await(customize(extras, AlertDialog.BUTTON_NEGATIVE)::isFinishing);
        assertEquals(3, quantity(11));
        assertEquals(3, quantity(21));
    }

    @Test
    public void failedAddKeepsTheCustomiseScreenAndShowsTheError() throws Exception {
        // With the server stopped, the add fails, and the customise screen stays open.
        server.stop();
        CustomizeProductDetailActivity activity = customize(new Intent(), AlertDialog.BUTTON_POSITIVE);
        // The customise dialog remains the latest dialog until the alert appears, so this waits
        // for a dialog that has the alert's message view.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.alertMessageTv) != null);
        assertEquals("An error has occurred", text(ShadowDialog.getLatestDialog(), R.id.alertMessageTv));
        assertFalse(activity.isFinishing());
    }
}
