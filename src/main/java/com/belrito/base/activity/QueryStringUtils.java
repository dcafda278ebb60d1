/*
 * Small static helpers that set a listing sort option, build a Collator for a language and
 * country, and write a query field between two delimiter characters.
 */
package com.belrito.base.activity;

import com.belrito.base.util.ListingOptions;

import java.text.Collator;
import java.util.Locale;

import api.Schema;

public final class QueryStringUtils {

    public static ListingOptions applySortOrder(ListingOptions.Sort sortOrder, ListingOptions options) {
        // The sort is stored as the enum's toString(). The value returned is whatever
        // ListingOptions.getInstance() yields.
        options.setSort(sortOrder.toString());
        return ListingOptions.getInstance();
    }

    public static Collator getCollator(String lang, String country) {
        return Collator.getInstance(new Locale(lang, country));
    }

    public static void appendWrapped(StringBuilder stringBuilder, char begin, Schema.SelectionQuery query, String property, char end) {
        // begin is written before startField and end after it. They surround the field only if
        // query writes into this same builder.
        stringBuilder.append(begin);
        query.startField(property);
        stringBuilder.append(end);
    }
}
