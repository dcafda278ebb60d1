/*
 * Mutable holder for one suggestion result, both as raw JSON and as a parsed predictive search
 * result; either can be left null.
 */
package searchevents;

import org.json.JSONObject;

import api.Schema;

public final class SearchSuggestionEvent {
    public JSONObject json;
    public Schema.PredictiveSearchResult predictiveSearch;
}
