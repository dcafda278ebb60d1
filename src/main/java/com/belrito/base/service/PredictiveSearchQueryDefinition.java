/*
 * Writes the predictiveSearch field into a query builder: its query, searchable-field and type
 * arguments, plus a fixed selection of product, collection and query-suggestion results.
 */
package com.belrito.base.service;

import android.text.TextUtils;

import java.util.ArrayList;

import api.Schema;
import y9.g_2;

public final class PredictiveSearchQueryDefinition implements Schema.QueryDefinition {
    public final String query;
    public final ArrayList<Schema.SearchableField> searchableFields;
    public final ArrayList<Schema.PredictiveSearchType> types;

    public PredictiveSearchQueryDefinition(String query, ArrayList<Schema.SearchableField> searchableFields, ArrayList<Schema.PredictiveSearchType> types) {
        this.query = query;
        this.searchableFields = searchableFields;
        this.types = types;
    }

    @Override
    public void define(Schema.QueryBuilder builder) {
        builder.startField("predictiveSearch");
        builder.buffer.append("(query:");
        g_2.a(builder.buffer, query);
        // TextUtils.join writes each element's toString() bare and comma-separated, so fields A
        // and B become searchableFields:[A,B]. An empty list gives [].
        builder.buffer.append(",searchableFields:[").append(TextUtils.join(",", searchableFields))
                .append("],types:[").append(TextUtils.join(",", types)).append("])")
                .append("{products{id,title,handle},collections{id,title,handle},queries{text}}");
    }
}
