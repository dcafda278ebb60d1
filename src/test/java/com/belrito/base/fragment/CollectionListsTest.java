/*
 * Robolectric tests for the collection list fragments, for a search started from the type-2 list,
 * and for the callback of the language-shop request. Before each test an AppConfig with pageSize
 * 12 is stored, and pagesToTheEnd scrolls a fragment through the pages the test shop serves.
 * Fragments are hosted with show from WrapTestSupport, and network results are awaited by polling.
 */
package com.belrito.base.fragment;

import static com.belrito.TestShop.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import com.belrito.base.R;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.android.volley.toolbox.*;
import com.belrito.base.adapter.CollectionListAdapter;
import com.belrito.base.model.AppConfig;
import com.belrito.base.service.ActivityResultCallback2;
import com.belrito.base.util.RealmHelper;
import app.ui.wrap.AllCollectionType2Callback;
import java.util.List;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CollectionListsTest extends WrapTestSupport {

    @Before
    public void pagesOf12() {
        AppConfig config = new AppConfig();
        config.pageSize = 12;
        RealmHelper.saveAll(List.of(config));
    }

    /**
     * A scroll of 5000 px reaches the bottom and asks for the next page, with the loading layout
     * shown while the page is pending. Once endReached is set, a further scroll must not show that
     * layout again.
     */
    private static void pagesToTheEnd(CollectionListFragment fragment) throws Exception {
        show(fragment, null);
        CollectionListAdapter adapter = (CollectionListAdapter) fragment.recyclerView.getAdapter();
        await(() -> adapter.getItemCount() == 12);
        // The first-load placeholder must be gone once the first page has arrived.
        assertEquals(View.GONE, fragment.getView().findViewById(resources.R.id.loadingPlaceholder).getVisibility());
        fragment.recyclerView.scrollBy(0, 5000);
        assertEquals(View.VISIBLE, fragment.loadingLayout.getVisibility());
        await(() -> adapter.getItemCount() == 24 && fragment.loadingLayout.getVisibility() == View.GONE);
        assertFalse(adapter.endReached);
        fragment.recyclerView.scrollBy(0, 5000);
        await(() -> adapter.endReached);
        assertEquals("Collection 25", adapter.rows.get(24).title);
        fragment.recyclerView.scrollBy(0, 5000);
        assertEquals(View.GONE, fragment.loadingLayout.getVisibility());
    }

    @Test
    public void type1Type2Type2SubAndType3ListsPageToTheEnd() throws Exception {
        // Each fragment type is a new instance and runs the same paging checks.
        for (CollectionListFragment fragment : List.of(new AllCollectionType1Fragment(), new AllCollectionType2Fragment(),
                new AllCollectionType2SubFragment(), new AllCollectionType3Fragment())) {
            pagesToTheEnd(fragment);
        }
    }

    @Test
    public void searchFromTheType2ListShowsSuggestionsAndResultsFromTheShop() throws Exception {
        integration("shopifysearch");
        AllCollectionType2Fragment fragment = show(new AllCollectionType2Fragment(), null);
        // The search button starts the search activity, and started(fragment) supplies the intent
        // used to build it.
        fragment.getView().findViewById(resources.R.id.searchButton).performClick();
        IntegrationSearchFilterActivity search = Robolectric.buildActivity(IntegrationSearchFilterActivity.class, started(fragment)).setup().get();
        search.searchView.setQuery("scarf", false);
        ListView suggestions = search.findViewById(R.id.searchList);
        // The shopifysearch integration must offer one suggestion for "scarf". Clicking it runs
        // the search and yields one result.
        await(() -> suggestions.getCount() == 1);
        suggestions.performItemClick(null, 0, 0);
        await(() -> search.resultsAdapter.getCount() == 1);
        assertEquals("Wool Scarf", search.resultsAdapter.getItem(0));
        search.resultsList.performItemClick(null, 0, 0);
        assertEquals("gid://shopify/Product/4", shadowOf(search).getNextStartedActivity().getStringExtra("productId"));
        // Opening the result must start the product screen and log an analytics event with the
        // product title as search_term.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.contains("search_term=Wool Scarf")));
    }

    @Test
    public void failedLanguageShopRequestIsReportedAndTheCallerTold() throws Exception {
        // Method 1 is Volley's POST, so the JSON with language XX is posted to the test shop's
        // language endpoint.
        JSONObject request = new JSONObject().put("language", "XX");
        // A one-element array lets the lambdas record the outcome: the response on success, or the
        // flag passed to onResult.
        Object[] told = new Object[1];
        Volley.newRequestQueue(RuntimeEnvironment.getApplication()).add(new JsonObjectRequest(1, url() + "/mobile/language", request,
                response -> told[0] = response, new AllCollectionType2Callback(request, "XX", new ActivityResultCallback2() {
                    @Override public void onResult(boolean success, Object... results) { told[0] = success; }
                })));
        // Expects the error path: the callback reports false and logs a LangShop entry that begins
        // with the language code followed by "failed".
        await(() -> told[0] != null);
        assertEquals(false, told[0]);
        assertTrue(ShadowLog.getLogsForTag("LangShop").get(0).msg.startsWith("XX failed"));
    }
}
