/*
 * Fetches several pages by ID in one nodes query, stores every page found, and reports completion
 * through a boolean callback.
 */
package com.belrito.base.service;

import com.belrito.BelritoApplication;
import com.belrito.base.util.*;
import com.belrito.base.model.ShopPage;

import api.*;
import graphql.ResponseObject;

import java.util.*;

public class PageService {
    public static void fetchPages(ArrayList<String> pageIds, CompletionCallback callback) {
        // For IDs p1 and p2 the text is ids:[ followed by p1 and p2, each written by y9.g_2.a with
        // a comma between them, then ]. An empty list gives ids:[].
        v9.o_2.ga_2 query = v9.o_2.b(CommonFunctions.getQueryDirectives(), root -> {
            root.a.append("nodes(ids:[");
            for (int i = 0; i < pageIds.size(); i++) {
                if (i > 0) {
                    root.a.append(',');
                }
                y9.g_2.a(root.a, pageIds.get(i));
            }
            root.a.append("]){... on Page{id,handle,title,body}}");
        });
        BelritoApplication.instance.graphClient.c(query).c(new QueryCall.Callback() {
            @Override
            public void onResponse(QueryResponse response) {
                List<ShopPage> pages = new ArrayList<>();
                if (response.data != null) {
                    for (ResponseObject node : response.data.nodes()) {
                        // Null entries in the returned node list are skipped.
                        if (node != null) {
                            pages.add(PageQueryCallback.readPage(node));
                        }
                    }
                }
                RealmHelper.saveAll(pages);
                // Any response counts as success, even one that yields no pages.
                callback.onComplete(true);
            }

            @Override
            public void onFailure(Exception error) {
                callback.onComplete(false);
            }
        });
    }
}
