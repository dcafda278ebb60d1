/*
 * Shows the cart held on the application singleton: one row per line, rows for discount codes and
 * applied gift cards, the total, and a switch for an optional add-on item. reloadBasket shows the
 * overlay and asks CartService to refresh the cart. refreshBasket, called by the result tasks in
 * this package, rebuilds every row from whatever cart is current. Checkout refreshes the cart
 * again before the web checkout opens, and the checkout's result is handed to
 * BasketPaymentCallback in onActivityResult.
 */
package com.belrito.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.model.Integration;
import com.belrito.base.service.CartService;

import graphql.ResponseObject;
import storefront.StorefrontSchema;

import java.util.List;

public class CommonBasketActivity extends BelritoBaseActivity {
    /**
     * Request code shared with CheckoutEventRunnable, which starts the web checkout under it.
     */
    public static int REQUEST_CODE = 51;
    /**
     * Variant id of the optional add-on, read from the integration settings; when it is null,
     * refreshBasket hides the switch.
     */
    public String optionalItem;
    public View progressLayout;
    public View loadingLayout;
    CompoundButton optionalItemSwitch;
    LinearLayout linesLayout;
    LinearLayout codesLayout;
    TextView totalText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basket);
        progressLayout = findViewById(R.id.progressLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        optionalItemSwitch = findViewById(R.id.optionalItemSwitch);
        linesLayout = findViewById(R.id.linesLayout);
        codesLayout = findViewById(R.id.codesLayout);
        totalText = findViewById(R.id.totalText);
        optionalItem = Integration.getIntegrationValue("optionalitem", "variantId");
        findViewById(R.id.checkoutButton).setOnClickListener(view -> {
            // The overlay is shown before the cart is refreshed for checkout; this activity hides
            // it again only through the result tasks.
            loadingLayout.setVisibility(View.VISIBLE);
            CartService.refreshCart(this, new CheckoutEventCallback(new CheckoutListener(this)));
        });
        findViewById(R.id.pickUpButton).setOnClickListener(view -> {
            // Does nothing until a cart has been loaded.
            if (BelritoApplication.instance.cart != null) {
                startActivity(new Intent(this, CommonPickUpActivity.class).putExtra("url", (String) BelritoApplication.instance.cart.get("checkoutUrl")));
            }
        });
        reloadBasket();
    }

    public Context getRequestContext() {
        return getActivityContext();
    }

    public void reloadBasket() {
        // The overlay goes up before the request and stays until a result task hides it.
        loadingLayout.setVisibility(View.VISIBLE);
        CartService.refreshCart(this, new BasketCallbackDispatcher(this, 0));
    }

    public void refreshBasket() {
        StorefrontSchema.Cart cart = BelritoApplication.instance.cart;
        progressLayout.setVisibility(View.GONE);
        // Both lists and the total are cleared first, so repeated refreshes never duplicate rows,
        // and a null cart leaves the screen empty.
        linesLayout.removeAllViews();
        codesLayout.removeAllViews();
        totalText.setText(null);
        boolean hasOptionalItem = false;
        if (cart != null) {
            for (ResponseObject line : ((ResponseObject) cart.get("lines")).nodes()) {
                ResponseObject variant = (ResponseObject) line.get("merchandise");
                // Becomes true if any line's merchandise id equals optionalItem; with a null
                // optionalItem, equals returns false and the flag stays false.
                hasOptionalItem |= variant.get("id").equals(optionalItem);
                // Example: product title Mug with quantity 2 gives the row text "Mug × 2"; line
                // rows get no remove listener, so their button is hidden.
                addRow(linesLayout, ((ResponseObject) variant.get("product")).get("title") + " × " + line.get("quantity"), null);
            }
            for (Object discountCode : (List<?>) cart.get("discountCodes")) {
                String code = (String) ((ResponseObject) discountCode).get("code");
                // The listener receives the code both as shown and with spaces removed, e.g. "SAVE
                // 10" and "SAVE10".
                addRow(codesLayout, code, new DiscountCodeRemoveClickListener(this, code, code.replace(" ", "")));
            }
            for (Object giftCard : (List<?>) cart.get("appliedGiftCards")) {
                StorefrontSchema.AppliedGiftCard card = (StorefrontSchema.AppliedGiftCard) giftCard;
                // Gift cards are shown masked, as four asterisks followed by the card's last
                // characters.
                addRow(codesLayout, "**** " + card.getLastCharacters(), new GiftCodeRemoveClickListener(this, card));
            }
            ResponseObject total = (ResponseObject) ((ResponseObject) cart.get("cost")).get("totalAmount");
            // Example: amount 12.5 and currency code EUR give "12.5 EUR".
            totalText.setText(total.get("amount") + " " + total.get("currencyCode"));
        }
        optionalItemSwitch.setVisibility(optionalItem == null ? View.GONE : View.VISIBLE);
        // The listener is detached before setChecked so the programmatic update does not reach
        // BasketCheckedChangeListener, and it is reattached afterwards.
        optionalItemSwitch.setOnCheckedChangeListener(null);
        optionalItemSwitch.setChecked(hasOptionalItem);
        optionalItemSwitch.setOnCheckedChangeListener(new BasketCheckedChangeListener(this));
    }

    /**
     * Adds one text row to layout; a null onRemove hides the row's remove button, otherwise
     * clicking the button runs onRemove.
     */
    void addRow(LinearLayout layout, String text, View.OnClickListener onRemove) {
        // Inflated with attachToRoot set to false, so the row is attached only once, by addView
        // below.
        View row = getLayoutInflater().inflate(R.layout.item_basket_row, layout, false);
        ((TextView) row.findViewById(R.id.rowText)).setText(text);
        View removeButton = row.findViewById(R.id.removeButton);
        removeButton.setVisibility(onRemove == null ? View.GONE : View.VISIBLE);
        removeButton.setOnClickListener(onRemove);
        layout.addView(row);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the checkout result is handled; RESULT_OK maps to success, and no result data is
        // passed on.
        if (requestCode == REQUEST_CODE) {
            loadingLayout.setVisibility(View.VISIBLE);
            new BasketPaymentCallback(this).onComplete(resultCode == RESULT_OK, new Object[0]);
        }
    }

    /**
     * Carries the activity through the checkout callback chain; CheckoutEventRunnable reads it
     * back from this holder.
     */
    public static class CheckoutListener {
        public final CommonBasketActivity activity;

        public CheckoutListener(CommonBasketActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Only redraws the basket and leaves the loading overlay as it is.
     */
    public static class OptionalItemAddedRunnable implements Runnable {
        public final CommonBasketActivity activity;

        public OptionalItemAddedRunnable(CommonBasketActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.refreshBasket();
        }
    }

    /**
     * Adds no behaviour, so removal redraws the basket exactly as addition does.
     */
    public static class OptionalItemRemovedRunnable extends OptionalItemAddedRunnable {
        public OptionalItemRemovedRunnable(CommonBasketActivity activity) {
            super(activity);
        }
    }
}
