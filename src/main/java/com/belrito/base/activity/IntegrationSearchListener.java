/*
 * Drives search-as-you-type for the integration search screen. Each text change resets paging and
 * shows the suggestions panel. Empty text posts an empty suggestion event; other text goes to
 * whichever search backend Integration reports as active, checked in a fixed order. Every backend
 * reports back through one QueryResultListener bound to this listener, passed into the response,
 * error and GraphQL callbacks. Submitting non-empty text sets the activity's search text and
 * starts a full search.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;

import com.belrito.BelritoApplication;
import com.belrito.base.model.Integration;
import com.belrito.base.service.PredictiveSearchGraphCallback;
import com.belrito.base.service.PredictiveSearchQueryDefinition;
import com.belrito.base.service.SearchService;
import com.belrito.base.service.SuggestionErrorListener;
import com.belrito.base.service.SuggestionRequest;
import com.belrito.base.util.CommonFunctions;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import api.QueryCall;
import api.Schema;
import org.greenrobot.eventbus.EventBus;
import helpers.CommonHelpers;
import requesttags.RequestTags;
import responselisteners.SuggestionResponseListener;
import searchevents.SearchSuggestionEvent;

// OnQueryTextListener for text change
public class IntegrationSearchListener implements SearchView.OnQueryTextListener {

    public final IntegrationSearchFilterActivity activity;

    public IntegrationSearchListener(IntegrationSearchFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // if query string is changed, then set offset to 0
        activity.offset = 0;
        // The panel is opened only when it is hidden, so typing further characters does not show
        // it again.
        if (!activity.suggestionsVisible) {
            activity.showSuggestions();
        }

        // Null or "" posts an event whose json is null, and no backend is queried.
        if (TextUtils.isEmpty(newText)) {
            EventBus dispatcher = EventBus.getDefault();
            SearchSuggestionEvent event = new SearchSuggestionEvent();
            event.json = null;
            dispatcher.post(event);
        } else {
            Context context = activity.getActivityContext();
            String storeName = activity.storeName;
            String query = newText;
            // This one listener, built with mode 1, is shared by every backend branch below.
            QueryResultListener m3Listener =
                    new QueryResultListener(this,
                            1);
            String shopId = CommonFunctions.getIntegrationShopId(storeName);
            // Backends are tried in order: site search, instant, store, then GraphQL predictive
            // search. The first active one is used. If none is active, nothing is requested but
            // true is still returned.
            if (Integration.isSiteSearchActive()) {
                String url = SearchService.buildSuggestionUrl(query, shopId);
                HashMap params = CommonHelpers.hashMapOf("siteId", Integration.getSiteId(), "query", query);
                // Asks for at most 4 suggestions. The map, holding site id, query and count,
                // becomes the JSON body of the request.
                params.put("suggestionCount", 4);
                JSONObject parameters = new JSONObject(params);
                SuggestionRequest predictiveSearchRequest = new SuggestionRequest(1,
                        url, parameters,
                        new SuggestionResponseListener(
                                m3Listener,
                                url),
                        new SuggestionErrorListener(url, m3Listener));
                // Pending requests tagged as suggestions are cancelled before the new one is
                // queued, so only the newest query stays pending. Only this branch cancels earlier
                // requests.
                SearchService.getRequestQueue().cancelAll(RequestTags.suggestion);
                SearchService.getRequestQueue().add(predictiveSearchRequest);
            } else if (Integration.isInstantSearchActive()) {
                String url = SearchService.buildSuggestionUrl(query, shopId);
                SearchService.requestSuggestions(url, m3Listener);
            } else if (Integration.isStoreSearchActive()) {
                // The store branch builds the URL from the raw store name, while the two branches
                // above use the shop id derived from it.
                String url = SearchService.buildSuggestionUrl(query, storeName);
                SearchService.requestSuggestions(url, m3Listener);
            } else if (Integration.isShopifySearchActive()) {
                // The activity context must be an Activity for this cast. The local name hides the
                // activity field for the rest of this branch.
                Activity activity = (Activity) context;
                ArrayList<Schema.PredictiveSearchType> predictiveSearchTypes =
                        new ArrayList<>();
                // Suggestions are requested for collections, products and query completions. They
                // are matched against nine searchable fields, including variant titles, SKUs and
                // barcodes.
                predictiveSearchTypes.add(Schema.PredictiveSearchType.COLLECTION);
                predictiveSearchTypes.add(Schema.PredictiveSearchType.PRODUCT);
                predictiveSearchTypes.add(Schema.PredictiveSearchType.QUERY);
                ArrayList<Schema.SearchableField> predictiveSearchField =
                        new ArrayList<>();
                predictiveSearchField.add(Schema.SearchableField.TITLE);
                predictiveSearchField.add(Schema.SearchableField.BODY);
                predictiveSearchField.add(Schema.SearchableField.PRODUCT_TYPE);
                predictiveSearchField.add(Schema.SearchableField.AUTHOR);
                predictiveSearchField.add(Schema.SearchableField.VENDOR);
                predictiveSearchField.add(Schema.SearchableField.TAG);
                predictiveSearchField.add(Schema.SearchableField.VARIANTS_TITLE);
                predictiveSearchField.add(Schema.SearchableField.VARIANTS_SKU);
                predictiveSearchField.add(Schema.SearchableField.VARIANTS_BARCODE);

                Schema.QueryBuilder predictiveSearchQuery =
                        Schema.query(CommonFunctions.getQueryDirectives(),
                                new PredictiveSearchQueryDefinition(
                                        query,
                                        predictiveSearchField,
                                        predictiveSearchTypes));
                // The call goes through the application-wide graph client, and enqueue makes it
                // asynchronous. The callback receives the built query, the host activity and the
                // shared listener.
                QueryCall predictiveSearchQueryCall =
                        BelritoApplication.instance.getGraphClient().queryGraph(predictiveSearchQuery);
                PredictiveSearchGraphCallback predictiveSearchGraphCallback =
                        new PredictiveSearchGraphCallback(
                                predictiveSearchQuery,
                                activity,
                                m3Listener);
                predictiveSearchQueryCall
                        .enqueue(predictiveSearchGraphCallback);
            }
        }
        // Returning true tells SearchView the change was handled by this listener.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Offset is reset even for an empty submission, which otherwise does nothing.
        activity.offset = 0;
        if (!TextUtils.isEmpty(query)) {
            activity.setSearchText(query);
            activity.startSearch();
        }
        // Returning true marks the submit as handled, so SearchView does not run its default
        // action.
        return true;
    }
}
