/*
 * Handles a page-by-handle response by storing the page through RealmHelper, then signals the tab
 * callback whether or not anything was stored.
 */
package com.belrito.base.service;

import com.belrito.base.activity.TabPageLoadedCallback;
import com.belrito.base.model.ShopPage;
import com.belrito.base.util.RealmHelper;

import api.*;
import graphql.ResponseObject;

import java.util.Collections;

public class PageQueryCallback implements QueryCall.Callback {
    private final TabPageLoadedCallback callback;

    public PageQueryCallback(TabPageLoadedCallback callback) {
        this.callback = callback;
    }

    /**
     * Copies the four text fields id, handle, title and body into a new page. PageService reuses
     * this for each node it receives.
     */
    static ShopPage readPage(ResponseObject node) {
        ShopPage page = new ShopPage();
        page.id = (String) node.fields.get("id");
        page.handle = (String) node.fields.get("handle");
        page.title = (String) node.fields.get("title");
        page.body = (String) node.fields.get("body");
        return page;
    }

    @Override
    public void onResponse(QueryResponse response) {
        ResponseObject page = response.data == null ? null : (ResponseObject) response.data.fields.get("pageByHandle");
        if (page != null) {
            RealmHelper.saveAll(Collections.singletonList(readPage(page)));
        }
        // The callback carries no data and fires alike on success, on a missing page and on
        // failure.
        callback.onPageLoaded();
    }

    @Override
    public void onFailure(Exception error) {
        callback.onPageLoaded();
    }
}
