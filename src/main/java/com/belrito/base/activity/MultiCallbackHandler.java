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
        ProductSortOption cq = (ProductSortOption) target;
        String cursor = (String) extra;

        query.startField("products");

        ArgumentsBuilder b = query.new ProductsArguments(query.buffer);

        Integer i0 = CommonFunctions.getPageSize();
        if (i0 != null) {
            b.addArgument("first");
            query.buffer.append(i0);
        }

        Schema.ProductSortKeys sortKey = ((Schema.ProductSortKeys) cq.sortKey);
        if (sortKey != null) {
            b.addArgument("sortKey");
            query.buffer.append(sortKey.toString());
        }

        Boolean b0 = cq.reverse;
        if (b0 != null) {
            b.addArgument("reverse");
            query.buffer.append(b0);
        }

        if (cursor != null) {
            b.addArgument("after");
            StringLiterals.append(query.buffer, cursor);
        }

        if (!b.noneAdded) {
            b.buffer.append(')');
        }

        query.buffer.append('{');

        // pageInfo and edges { cursor, node { ... } }
        StringBuilder fields = query.buffer;
        androidx.constraintlayout.core.state.l_2.a(fields, "pageInfo", '{', "hasPreviousPage", ',');
        Appenders.appendSequence(fields, "hasNextPage", '}', ',', "edges");
        fields.append('{');
        fields.append("cursor");
        ProductFragmentDefinition productFragment = new ProductFragmentDefinition();
        fields.append(',');
        fields.append("node");
        fields.append('{');
        productFragment.define(new Schema.ProductQuery(fields));
        fields.append('}').append('}');

        query.buffer.append('}');
    }

    @Override
    public void onResult(boolean success, Object[] args) {
        BelritoBaseActivity activity = (BelritoBaseActivity) target;
        AlertDialog dialog = (AlertDialog) extra;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new BaseActivityResultTask(activity, dialog, success, args));
    }

    @Override
    public void onDecision(boolean successfully) {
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
        CustomizeProductDetailActivity activity = (CustomizeProductDetailActivity) target;
        CompletionCallback callback = (CompletionCallback) extra;
        activity.runOnUiThread(
                new UiResultTask(activity, success, callback));
    }
}
