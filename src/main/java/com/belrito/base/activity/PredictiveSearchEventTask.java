/*
 * Turns a suggestion response into a SearchSuggestionEvent on the default EventBus, but only when
 * shouldPost is set. A JSONObject in the first argument is posted as raw JSON. Otherwise, when the
 * GraphQL search integration is active, the first argument is read as a query response and its
 * predictiveSearch field is posted.
 */
package com.belrito.base.activity;

import com.belrito.base.model.Integration;

import org.json.JSONObject;

import api.QueryResponse;
import api.Schema;
import org.greenrobot.eventbus.EventBus;
import searchevents.SearchSuggestionEvent;

public final class PredictiveSearchEventTask implements Runnable {
        public final boolean shouldPost;
        public final Object[] args;
        public PredictiveSearchEventTask(boolean shouldPost, Object[] args) {
            this.shouldPost = shouldPost;
            this.args = args;
        }

        @Override
        public void run() {
            if (shouldPost) {
                // JSON is checked first, so a JSONObject is posted as JSON even while the GraphQL
                // integration is active.
                if (args != null && args.length > 0 && args[0] instanceof JSONObject) {
                    EventBus dispatcher = EventBus.getDefault();
                    SearchSuggestionEvent event = new SearchSuggestionEvent();
                    event.json = (JSONObject) args[0];
                    dispatcher.post(event);
                } else if (args != null && args.length > 0 && Integration.isShopifySearchActive()) {
                    EventBus dispatcher = EventBus.getDefault();
                    SearchSuggestionEvent d2Event = new SearchSuggestionEvent();
                    d2Event.predictiveSearch = (Schema.PredictiveSearchResult) ((QueryResponse) args[0]).data.fields.get("predictiveSearch");
                    dispatcher.post(d2Event);
                }
            }
        }
    }
