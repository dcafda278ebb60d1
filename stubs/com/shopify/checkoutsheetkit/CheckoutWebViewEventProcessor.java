// Stands in for Shopify checkout-sheet-kit's CheckoutWebViewEventProcessor (not served): its posted main-thread block.
package com.shopify.checkoutsheetkit;

import kotlin.jvm.functions.Function0;

public final class CheckoutWebViewEventProcessor {
    public static void a(Function0<?> block) {
        block.invoke();
    }
}
