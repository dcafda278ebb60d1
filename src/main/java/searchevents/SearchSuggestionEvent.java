package searchevents;

import org.json.JSONObject;

import api.Schema;

/** Event bus event for the suggestion panel: JSON suggestions, or a Storefront predictive-search result. */
public final class SearchSuggestionEvent {
    public JSONObject json;
    public Schema.PredictiveSearchResult predictiveSearch;
}
