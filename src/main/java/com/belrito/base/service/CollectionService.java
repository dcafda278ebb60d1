/*
 * Loads one page of collections over GraphQL and appends the returned edges to a list the caller
 * owns, tagging each edge with the list and page it belongs to. The query text is built in a
 * lambda and sent through the application's graph client. The listener hears true only when the
 * response carried a collections object.
 */
package com.belrito.base.service;

import com.belrito.BelritoApplication;
import com.belrito.base.util.*;

import api.*;
import graphql.ResponseObject;

import java.util.List;

public final class CollectionService {
    public static int pageSize() {
        Integer size = CommonFunctions.getPageSize();
        // A missing page-size setting falls back to 10 items per page.
        return size == null ? 10 : size;
    }

    public static void loadPage(String parentKey, String listKey, int pageIndex, String after, List items,
            CompletionListener listener) {
        // With page size 10, no cursor and no parent key, the text reads
        // collections(first:10){edges{cursor,node{id,title}}}; each optional argument is added
        // only when it is non-null.
        v9.o_2.ga_2 query = v9.o_2.b(CommonFunctions.getQueryDirectives(), root -> {
            root.a.append("collections(first:").append(pageSize());
            if (after != null) {
                root.a.append(",after:");
                y9.g_2.a(root.a, after);
            }
            if (parentKey != null) {
                root.a.append(",query:");
                y9.g_2.a(root.a, parentKey);
            }
            root.a.append("){edges{cursor,node{id,title}}}");
        });
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new QueryCall.Callback() {
            @Override
            public void onResponse(QueryResponse response) {
                ResponseObject collections = response.data == null ? null : (ResponseObject) response.data.fields.get("collections");
                if (collections != null) {
                    for (ResponseObject edge : (List<ResponseObject>) collections.fields.get("edges")) {
                        // Edges are appended and never cleared, so items grows across pages. The
                        // three tags, including a null parent key, tell the caller which list and
                        // page an edge came from.
                        edge.fields.put("parentKey", parentKey);
                        edge.fields.put("listKey", listKey);
                        edge.fields.put("pageIndex", pageIndex);
                        items.add(edge);
                    }
                }
                listener.onComplete(collections != null);
            }

            @Override
            public void onFailure(Exception error) {
                listener.onComplete(false);
            }
        });
    }
}
