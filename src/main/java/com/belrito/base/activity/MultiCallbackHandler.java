/*
 * Casts target and extra to different types in each method, so an instance works only in the role
 * it was built for. As a query definition it writes a paged, sorted products selection with
 * cursors and product nodes into a GraphQL query buffer. As a result, decision or completion
 * callback it hands the outcome to a result task on an activity's UI thread.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;
import com.belrito.base.model.ProductSortOption;
import com.belrito.base.service.AddressResultCallback;
import com.belrito.base.service.ProductFragmentDefinition;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.CompletionCallback;
import com.belrito.base.util.DecisionCallback;

import api.Schema;
import querybuilder.ArgumentsBuilder;
import querybuilder.StringLiterals;
import textbuild.Appenders;

/**
 * One class implementing several callback interfaces; the two constructor
 * arguments are interpreted per callback method.
 */
public final class MultiCallbackHandler implements CompletionCallback, AddressResultCallback, DecisionCallback, Schema.QueryDefinition {
    public final Object target;
    public final Object extra;

    public MultiCallbackHandler(Object target, Object extra) {
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void define(Schema.QueryBuilder query) {
        // In the query role, target must be a ProductSortOption and extra a String cursor, or null
        // for the first page.
        ProductSortOption sortOption = (ProductSortOption) target;
        String cursor = (String) extra;

        query.startField("products");

        // Argument values are appended to the same buffer right after addArgument, so each
        // addArgument must be followed at once by its value.
        ArgumentsBuilder arguments = query.new ProductsArguments(query.buffer);

        Integer pageSize = CommonFunctions.getPageSize();
        // Every argument is optional. A null page size, sort key, reverse flag or cursor is left
        // out entirely.
        if (pageSize != null) {
            arguments.addArgument("first");
            query.buffer.append(pageSize);
        }

        Schema.ProductSortKeys sortKey = ((Schema.ProductSortKeys) sortOption.sortKey);
        if (sortKey != null) {
            arguments.addArgument("sortKey");
            // The sort key is written through toString() with no quotes around it.
            query.buffer.append(sortKey.toString());
        }

        Boolean reverse = sortOption.reverse;
        if (reverse != null) {
            arguments.addArgument("reverse");
            query.buffer.append(reverse);
        }

        if (cursor != null) {
            arguments.addArgument("after");
            // The cursor is the only string argument, so it goes through StringLiterals to be
            // written as a string literal.
            StringLiterals.append(query.buffer, cursor);
        }

        // The closing parenthesis is written only when at least one argument was added. With none,
        // the products field gets no argument list at all.
        if (!arguments.noneAdded) {
            arguments.buffer.append(')');
        }

        query.buffer.append('{');

        // pageInfo and edges { cursor, node { ... } }
        StringBuilder fields = query.buffer;
        androidx.constraintlayout.core.state.l_2.a(fields, "pageInfo", '{', "hasPreviousPage", ',');
        Appenders.appendSequence(fields, "hasNextPage", '}', ',', "edges");
        // The edges block holds each edge's cursor plus a node whose fields
        // ProductFragmentDefinition writes. The two closing braces end node and then edges.
        fields.append('{');
        fields.append("cursor");
        ProductFragmentDefinition productFragment = new ProductFragmentDefinition();
        fields.append(',');
        fields.append("node");
        fields.append('{');
        productFragment.define(new Schema.ProductQuery(fields));
        fields.append('}').append('}');

        // Closes the selection brace opened after the argument list.
        query.buffer.append('}');
    }

    @Override
    public void onResult(boolean success, Object[] args) {
        // In the result role, target is the base activity and extra an AlertDialog. Posting to the
        // main Looper runs the task on the UI thread, whatever thread delivered the result.
        BelritoBaseActivity activity = (BelritoBaseActivity) target;
        AlertDialog dialog = (AlertDialog) extra;
        new Handler(Looper.getMainLooper()).post(new BaseActivityResultTask(activity, dialog, success, args));
    }

    @Override
    public void onDecision(boolean successfully) {
        // In the decision role, target is an ItemActionHandler. Its host activity is reached
        // through two outer links and must be a base activity so the task can run on its UI
        // thread.
        SearchRecentAndPopularFragments.SearchItemAdapter.ItemActionHandler handler =
                (SearchRecentAndPopularFragments.SearchItemAdapter.ItemActionHandler) target;
        AlertDialog dialog = (AlertDialog) extra;
        ((BelritoBaseActivity) handler
                .outer
                .outer
                .getHostActivity())
                .runOnUiThread(new UiResultTask(
                        handler,
                        dialog,
                        successfully));
    }

    @Override
    public void onComplete(boolean success) {
        // In the completion role, extra is the caller's CompletionCallback. It is passed with the
        // success flag to a UiResultTask on the activity's UI thread.
        CustomizeProductDetailActivity activity = (CustomizeProductDetailActivity) target;
        CompletionCallback callback = (CompletionCallback) extra;
        activity.runOnUiThread(
                new UiResultTask(activity, success, callback));
    }
}
