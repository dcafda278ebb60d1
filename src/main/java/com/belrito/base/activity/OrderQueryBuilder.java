/*
 * One class serving three callback roles. As a StatusListener it posts SearchRunnables.REFRESH to
 * the main thread after a success. As a customer definition it writes a GraphQL-style selection of
 * the customer's orders into the builder of the CustomerFields it is given. As a Volley request
 * filter it matches every request, so handing it to RequestQueue.cancelAll cancels all queued
 * requests. define() appends straight into one shared StringBuilder in a fixed order, so the text
 * comes out exactly in call order.
 */
package com.belrito.base.activity;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.belrito.base.util.StatusListener;

import java.util.HashSet;

import querysupport.FieldSelection;
import querytext.ArgumentAppender;
import querytext.ClosingAppender;
import querytext.LineItemSelector;
import shopschema.Schema;

public final class OrderQueryBuilder implements StatusListener, Schema.CustomerDefinition, RequestQueue.RequestFilter {
    /**
     * Shared instances carry no mutable state, so callers can reuse them instead of allocating new
     * ones.
     */
    public static final OrderQueryBuilder DEFAULT = new OrderQueryBuilder(0);
    public static final OrderQueryBuilder REVERSE = new OrderQueryBuilder(1);
    public static final OrderQueryBuilder ALL = new OrderQueryBuilder(4);
    public final int kind;

    public OrderQueryBuilder(int kind) {
        this.kind = kind;
    }

    @Override
    public void onStatus(boolean success) {
        if (success) {
            new Handler(Looper.getMainLooper()).post(SearchRunnables.REFRESH);
        }
    }

    // Selects the customer's latest orders (up to 250) with prices, discounts, address, fulfillments and line items.
    @Override
    public void define(Schema.CustomerFields customerFields) {
        customerFields.field("id");
        customerFields.field("orders");
        StringBuilder sb = customerFields.builder;
        // Records argument names already written for this field, so that no argument appears
        // twice; each later argument list gets its own fresh set.
        HashSet set = new HashSet<>();
        Boolean reverse = Boolean.TRUE;
        // Stays 1 while no argument has been written; it decides whether the next argument opens
        // the list with '(' or continues it with ',', and whether a closing ')' is needed.
        int noArgs;
        if (reverse != null) {
            // Each argument may be named only once per field; a repeat throws RuntimeException and
            // aborts the whole query build.
            if (!set.add("reverse")) {
                throw new RuntimeException("Already specified argument reverse");
            }
            androidx.constraintlayout.core.state.i_2.a(sb, '(', "reverse", ':');
            customerFields.builder.append(reverse);
            noArgs = 0;
        } else {
            noArgs = 1;
        }
        Integer first = 250;
        if (first != null) {
            if (!set.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            // With reverse already written, noArgs is 0, so first is preceded by ','; had reverse
            // been null, this branch would have opened the list with '(' instead.
            if (noArgs != 0) {
                sb.append('(');
                noArgs = 0;
            } else {
                sb.append(',');
            }
            sb.append("first");
            sb.append(':');
            customerFields.builder.append(first);
        }
        // The list is closed only if it was opened, so with no arguments the field is followed
        // directly by its selection.
        if (noArgs == 0) {
            sb.append(')');
        }
        customerFields.builder.append('{');
        // query is the same StringBuilder object as customerFields.builder, so the field helpers
        // and the direct appends below all write into one shared text.
        StringBuilder query = customerFields.builder;
        androidx.constraintlayout.core.state.l_2.a(query, "edges", '{', "cursor", ',');
        query.append("node");
        query.append('{');
        // OrderFields writes into that shared builder; each field's nested selection must be
        // appended right after its name, so reordering these calls changes which field a block
        // belongs to.
        Schema.OrderFields orderFields = new Schema.OrderFields(query);
        orderFields.field("name");
        orderFields.field("financialStatus");
        orderFields.field("fulfillmentStatus");
        orderFields.field("originalTotalPrice");
        androidx.constraintlayout.core.state.j_2.a(query, '{', "amount", ',', "currencyCode");
        OrderFieldAppender.append(query, '}', orderFields, "currentTotalTax", '{');
        androidx.constraintlayout.core.state.l_2.a(query, "currencyCode", ',', "amount", '}');
        androidx.room.util.a_2.b(orderFields, "currentTotalPrice", query, '{', "amount");
        androidx.constraintlayout.core.state.i_2.a(query, ',', "currencyCode", '}');
        androidx.room.util.a_2.b(orderFields, "currentSubtotalPrice", query, '{', "currencyCode");
        androidx.constraintlayout.core.state.i_2.a(query, ',', "amount", '}');
        orderFields.field("canceledAt");
        orderFields.field("cancelReason");
        orderFields.field("statusUrl");
        // Requested with first set to 1, so only one discount application is fetched for each
        // order.
        orderFields.field("discountApplications");
        HashSet set1 = new HashSet<>();
        Integer discountCount = 1;
        int noDiscountArgs;
        if (discountCount != null) {
            if (!set1.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            ArgumentAppender.append(query, '(', "first", ':', discountCount);
            noDiscountArgs = 0;
        } else {
            noDiscountArgs = 1;
        }
        if (noDiscountArgs == 0) {
            query.append(')');
        }
        androidx.constraintlayout.core.state.j_2.a(query, '{', "edges", '{', "node");
        query.append('{');
        FieldSelection<Schema.DiscountApplicationFields> discountFields = new Schema.DiscountApplicationFields(query);
        // The selection is split by discount type: the code-discount fragment asks for applicable,
        // the automatic-discount fragment for title, and both then ask for target, allocation and
        // value fields.
        discountFields.fragment("DiscountCodeApplication");
        query.append("applicable");
        androidx.constraintlayout.core.state.j_2.a(query, ',', "targetType", ',', "targetSelection");
        androidx.constraintlayout.core.state.j_2.a(query, ',', "allocationMethod", ',', "value");
        FieldSelection valueFields = androidx.activity.result.a_2.c(query, '{', query, "PricingPercentageValue", "percentage");
        query.append('}');
        valueFields.fragment("MoneyV2");
        query.append("currencyCode");
        ClosingAppender.append(query, ',', "amount", '}', '}');
        query.append('}');
        discountFields.fragment("AutomaticDiscountApplication");
        query.append("title");
        androidx.constraintlayout.core.state.j_2.a(query, ',', "targetType", ',', "targetSelection");
        androidx.constraintlayout.core.state.j_2.a(query, ',', "allocationMethod", ',', "value");
        Schema.PricingValueFields pricingValueFields = androidx.activity.result.a_2.c(query, '{', query, "MoneyV2", "amount");
        androidx.constraintlayout.core.state.i_2.a(query, ',', "currencyCode", '}');
        com.google.android.gms.common.internal.a_2.b(pricingValueFields, "PricingPercentageValue", query, "percentage", '}');
        androidx.viewpager2.adapter.a_2.d(query, '}', '}', '}', '}');
        OrderFieldCloser.append(query, '}', orderFields, "currencyCode", "customerUrl");
        androidx.appcompat.view.a_2.b(orderFields, "email", "orderNumber", "phone", "processedAt");
        androidx.room.util.a_2.b(orderFields, "shippingDiscountAllocations", query, '{', "allocatedAmount");
        androidx.constraintlayout.core.state.j_2.a(query, '{', "amount", ',', "currencyCode");
        query.append('}');
        query.append('}');
        orderFields.field("totalPrice");
        androidx.constraintlayout.core.state.j_2.a(query, '{', "amount", ',', "currencyCode");
        OrderFieldAppender.append(query, '}', orderFields, "totalRefunded", '{');
        androidx.constraintlayout.core.state.l_2.a(query, "amount", ',', "currencyCode", '}');
        androidx.room.util.a_2.b(orderFields, "totalShippingPrice", query, '{', "amount");
        androidx.constraintlayout.core.state.i_2.a(query, ',', "currencyCode", '}');
        androidx.room.util.a_2.b(orderFields, "totalTax", query, '{', "amount");
        androidx.constraintlayout.core.state.i_2.a(query, ',', "currencyCode", '}');
        androidx.room.util.a_2.b(orderFields, "subtotalPrice", query, '{', "amount");
        androidx.constraintlayout.core.state.i_2.a(query, ',', "currencyCode", '}');
        orderFields.field("customerLocale");
        // The address combines the builder's default fields with explicitly named ones such as
        // company, address1, countryCodeV2 and zip.
        orderFields.field("shippingAddress");
        query.append('{');
        Schema.AddressFields addressFields = new Schema.AddressFields(query);
        addressFields.defaultFields();
        addressFields.field("formattedArea");
        addressFields.field("company");
        addressFields.field("address1");
        addressFields.field("countryCodeV2");
        androidx.constraintlayout.core.state.p_2.a(addressFields, "address2", "city", "province", "country");
        androidx.constraintlayout.core.state.p_2.a(addressFields, "firstName", "lastName", "name", "phone");
        addressFields.field("zip");
        // Closes the address selection, which was opened with the explicit '{' above.
        query.append('}');
        // Fulfillments, their line items and the order's line items each take first:250, and each
        // guards that argument with its own name set.
        orderFields.field("successfulFulfillments");
        HashSet set2 = new HashSet<>();
        Integer fulfillmentCount = 250;
        int noFulfillmentArgs;
        if (fulfillmentCount != null) {
            if (!set2.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            ArgumentAppender.append(query, '(', "first", ':', fulfillmentCount);
            noFulfillmentArgs = 0;
        } else {
            noFulfillmentArgs = 1;
        }
        if (noFulfillmentArgs == 0) {
            query.append(')');
        }
        query.append('{');
        // trackingInfo is written with no argument list, so its selection of url and number
        // follows the name directly.
        query.append("trackingInfo");
        new HashSet<>();
        query.append('{');
        query.append("url");
        ClosingAppender.append(query, ',', "number", '}', ',');
        query.append("trackingCompany");
        query.append(',');
        query.append("fulfillmentLineItems");
        HashSet set3 = new HashSet<>();
        Integer fulfillmentItemCount = 250;
        int noFulfillmentItemArgs;
        if (fulfillmentItemCount != null) {
            if (!set3.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            ArgumentAppender.append(query, '(', "first", ':', fulfillmentItemCount);
            noFulfillmentItemArgs = 0;
        } else {
            noFulfillmentItemArgs = 1;
        }
        if (noFulfillmentItemArgs == 0) {
            query.append(')');
        }
        androidx.constraintlayout.core.state.j_2.a(query, '{', "edges", '{', "cursor");
        androidx.constraintlayout.core.state.j_2.a(query, ',', "node", '{', "quantity");
        androidx.constraintlayout.core.state.j_2.a(query, ',', "lineItem", '{', "title");
        androidx.constraintlayout.core.state.j_2.a(query, ',', "quantity", ',', "variant");
        query.append('{');
        // The variant selection nests the product title, price, compareAtPrice and image; each
        // nested block gets its braces appended explicitly around it, so removing one brace
        // unbalances the query.
        FieldSelection variantFields = new Schema.VariantFields(query);
        variantFields.field("requiresShipping");
        variantFields.field("title");
        variantFields.field("product");
        variantFields.builder.append('{');
        new Schema.ProductFields(variantFields.builder).field("title");
        variantFields.builder.append('}');
        variantFields.field("price");
        variantFields.builder.append('{');
        androidx.constraintlayout.core.state.k_2.b(variantFields.builder, "amount", ',', "currencyCode");
        variantFields.builder.append('}');
        variantFields.field("compareAtPrice");
        variantFields.builder.append('{');
        androidx.constraintlayout.core.state.k_2.b(variantFields.builder, "amount", ',', "currencyCode");
        variantFields.builder.append('}');
        variantFields.field("image");
        variantFields.builder.append('{');
        new Schema.ImageFields(variantFields.builder).defaultFields();
        variantFields.builder.append('}');
        query.append('}');
        query.append('}');
        androidx.viewpager2.adapter.a_2.d(query, '}', '}', '}', ',');
        // A second trackingInfo selection with only url and number, written after the fulfillment
        // line items.
        query.append("trackingInfo");
        new HashSet<>();
        query.append('{');
        query.append("url");
        query.append(',');
        query.append("number");
        query.append('}');
        query.append('}');
        // Line items are capped at 250 per order by the first argument written below.
        orderFields.field("lineItems");
        HashSet set4 = new HashSet<>();
        Integer lineItemCount = 250;
        int noLineItemArgs;
        if (lineItemCount != null) {
            if (!set4.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            ArgumentAppender.append(query, '(', "first", ':', lineItemCount);
            noLineItemArgs = 0;
        } else {
            noLineItemArgs = 1;
        }
        if (noLineItemArgs == 0) {
            query.append(')');
        }
        androidx.constraintlayout.core.state.j_2.a(query, '{', "edges", '{', "cursor");
        Schema.LineItemFields lineItemFields = LineItemSelector.open(query, ',', "node", '{', query);
        lineItemFields.field("discountedTotalPrice");
        query.append('{');
        query.append("amount");
        androidx.constraintlayout.core.state.i_2.a(query, ',', "currencyCode", '}');
        // Asks for both currentQuantity and quantity, so callers can compare the quantity left
        // after changes with the one originally ordered.
        lineItemFields.field("currentQuantity");
        lineItemFields.field("originalTotalPrice");
        query.append('{');
        androidx.constraintlayout.core.state.l_2.a(query, "currencyCode", ',', "amount", '}');
        androidx.appcompat.graphics.drawable.a_2.b(lineItemFields, "quantity", "title", query, '}');
        androidx.viewpager2.adapter.a_2.d(query, '}', '}', '}', '}');
        // The last write of define(); anyone adding or removing a field above must also add or
        // remove its braces, because nothing checks the balance.
        customerFields.builder.append('}');
    }

    @Override
    public boolean apply(Request<?> request) {
        // No check is made on the request itself, so every request passes the filter.
        return true;
    }
}
