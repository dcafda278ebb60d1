/*
 * Robolectric tests for the integration search screen: the recent-search panel, suggestion
 * requests to outside search services, reruns after a load, vendor filtering, queries in the
 * chosen language, removal of recent searches and the query-string helpers. A local JDK HttpServer
 * on a free port records each request as method, URI and body, and replies with the current value
 * of answer. Tests set answer before they trigger a query. Suggestion replies arrive as
 * SearchSuggestionEvent on the default EventBus and collect in events. Tests configure an
 * integration with integration(...) before opening the screen, and they poll for asynchronous
 * results.
 */
package com.belrito.base.activity;

import static com.belrito.BelritoApplication.instance;
import static com.belrito.TestShop.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Request;
import com.belrito.TestShop;
import com.belrito.base.R;
import com.belrito.base.service.SearchService;
import com.belrito.base.util.ListingOptions;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.*;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.net.InetSocketAddress;
import java.util.*;

import api.Schema;
import app.query.MultiCallback;
import searchevents.SearchSuggestionEvent;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    final List<Object> events = new ArrayList<>();
    /**
     * Synchronized because the server's handler threads add to it while the test thread reads it.
     */
    final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    HttpServer server;
    /**
     * Body sent back for every request. It starts as an empty JSON object and tests replace it
     * before querying.
     */
    String answer = "{}";

    @Subscribe
    public void onSuggestions(SearchSuggestionEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        TestShop.start();
        EventBus.getDefault().register(this);
        // Port 0 lets the system choose a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Joins method, URI and body with spaces. A GET with no body therefore ends in a
            // trailing space, which the instant-search assertion matches.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes()));
            // A length of 0 tells the JDK server to use chunked transfer, so the body can be
            // written afterwards without a known size.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(answer.getBytes());
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Unregisters so a finished test instance no longer receives events posted by later tests.
        EventBus.getDefault().unregister(this);
        server.stop(0);
    }

    String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    IntegrationSearchFilterActivity open() {
        return TestShop.open(IntegrationSearchFilterActivity.class, IntegrationSearchFilterActivity.EXTRA_STORE_NAME, "belrito-shop");
    }

    SearchSuggestionEvent suggestion() {
        // get(0) throws if no suggestion event has arrived yet, so callers wait on events first.
        return (SearchSuggestionEvent) events.get(0);
    }

    @Test
    public void openingAndClearingTheBoxShowThePanelOnTheRecentSearchesAndResetPaging() {
        // Seeds one recent search before the screen opens, so the panel list has a row.
        instance.preferences.edit().putStringSet(CommonSearchFilterActivity.RECENT_SEARCHES, Set.of("boots")).commit();
        IntegrationSearchFilterActivity activity = open();
        ListView list = activity.findViewById(R.id.searchList);
        assertEquals(View.VISIBLE, activity.suggestionsLayout.getVisibility());
        activity.searchView.setQuery("sh", false);
        // Fakes a paged state with a hidden panel, then clears the query. Clearing must set offset
        // back to 0 from 40, show the panel again and list the stored search.
        activity.offset = 40;
        activity.suggestionsLayout.setVisibility(View.GONE);
        activity.suggestionsVisible = false;
        activity.searchView.setQuery("", false);
        assertEquals(0, activity.offset);
        assertEquals(View.VISIBLE, activity.suggestionsLayout.getVisibility());
        assertEquals("boots", list.getItemAtPosition(0));
    }

    @Test
    public void siteSearchPostsTheQueryAndCancelsTheEarlierRequest() throws Exception {
        integration("sitesearch", "suggestionUrl", url() + "/suggest", "siteId", "site-7", "shopId", "shop-3");
        answer = "{\"suggestions\":[\"shoes\"]}";
        List<Request<?>> finished = Collections.synchronizedList(new ArrayList<>());
        // Volley calls this listener for every finished or cancelled request, so a size of 2 means
        // both typed queries have ended.
        SearchService.getRequestQueue().addRequestFinishedListener(finished::add);
        IntegrationSearchFilterActivity activity = open();
        // Typing "sh" and then "shoe" sends two requests. The first must be cancelled, and only
        // one suggestion event may arrive.
        activity.searchView.setQuery("sh", false);
        activity.searchView.setQuery("shoe", false);
        await(() -> finished.size() == 2);
        assertEquals(1, events.size());
        assertEquals("shoes", suggestion().json.getJSONArray("suggestions").get(0));
        assertTrue(finished.stream().anyMatch(request -> request.getUrl().endsWith("q=sh") && request.isCanceled()));
        // Picks the POST for "shoe" by its method and URI prefix and parses the JSON body that
        // starts at the first brace.
        String last = requests.stream().filter(request -> request.startsWith("POST /suggest?shop=shop-3&q=shoe ")).findFirst().get();
        JSONObject body = new JSONObject(last.substring(last.indexOf('{')));
        assertEquals(List.of("site-7", "shoe", 4), List.of(body.get("siteId"), body.get("query"), body.get("suggestionCount")));
    }

    @Test
    public void instantSearchGetsSuggestionsForTheShop() throws Exception {
        integration("instantsearch", "suggestionUrl", url() + "/instant", "shopId", "shop-9");
        answer = "{\"items\":[\"hat\"]}";
        open().searchView.setQuery("ha", false);
        await(() -> !events.isEmpty());
        // The record ends in a space because a GET carries an empty body.
        assertEquals("GET /instant?shop=shop-9&q=ha ", requests.get(0));
        assertEquals("hat", suggestion().json.getJSONArray("items").get(0));
    }

    @Test
    public void aCompletedLoadRerunsTheSearch() throws Exception {
        IntegrationSearchFilterActivity activity = open();
        activity.searchView.setQuery("scarf", false);
        activity.offset = 20;
        // Of the two completion calls, only one query must reach the test shop, and offset must
        // drop from 20 to 0.
        new MultiCallback(activity).onComplete(false);
        new MultiCallback(activity).onComplete(true);
        await(() -> activity.resultsAdapter.getCount() == 1);
        assertEquals(0, activity.offset);
        assertEquals(1, TestShop.server.queries.size());
    }

    @Test
    public void aVendorChosenFromTheBarFiltersTheResults() throws Exception {
        IntegrationSearchFilterActivity activity = open();
        // Submits "e", which loads five results. A click on the search view then opens the filter
        // screen for a result.
        activity.searchView.setQuery("e", true);
        await(() -> activity.resultsAdapter.getCount() == 5);
        activity.searchView.performClick();
        Intent filters = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Row 2 of the filter list selects a vendor. Its result intent is fed back to the search
        // screen, which must narrow the results to two.
        CommonFiltersActivity screen = Robolectric.buildActivity(CommonFiltersActivity.class, filters).setup().get();
        ((ListView) screen.findViewById(R.id.searchList)).performItemClick(null, 2, 2);
        shadowOf(activity).receiveResult(filters, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        await(() -> activity.resultsAdapter.getCount() == 2);
        assertEquals("Denim Jacket", activity.resultsAdapter.getItem(0));
    }

    @Test
    public void resultsAreAskedInTheChosenLanguage() throws Exception {
        integration("shopifysearch");
        // The language and currency are written to preferences before the screen opens. The query
        // sent to the shop must carry @inContext(language:TR).
        instance.preferences.edit().putString("language", "TR").putString("currency", "TRY").commit();
        IntegrationSearchFilterActivity activity = open();
        activity.searchView.setQuery("scarf", false);
        activity.searchView.performClick();
        await(() -> activity.resultsAdapter.getCount() == 1);
        assertTrue(TestShop.server.queries.contains("query @inContext(language:TR){products(query:\"scarf\"){edges{node{id,title,vendor}}}}"));
    }

    @Test
    public void confirmingARecentSearchRemovalRemovesIt() {
        instance.preferences.edit().putStringSet(CommonSearchFilterActivity.RECENT_SEARCHES, Set.of("boots", "hat")).commit();
        ListView list = open().findViewById(R.id.searchList);
        // Pressing remove on the first row opens a confirm dialog, and its positive button removes
        // the entry. Idling the main looper lets the list update, after which only "hat" must
        // remain both in the list and in preferences.
        list.getAdapter().getView(0, null, list).findViewById(R.id.itemRemove).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(Set.of("hat"), instance.preferences.getStringSet(CommonSearchFilterActivity.RECENT_SEARCHES, null));
    }

    @Test
    public void queryStringUtilsSortCollatorAndWrappedField() {
        // applySortOrder must set sort on the options it is given and return that same instance.
        assertSame(ListingOptions.getInstance(), QueryStringUtils.applySortOrder(ListingOptions.Sort.PRICE, ListingOptions.getInstance()));
        assertEquals("PRICE", ListingOptions.getInstance().sort);
        // String.compareTo would put "äpfel" after "birne" because ä has a higher code point than
        // b. The German collator must put it first.
        assertTrue(QueryStringUtils.getCollator("de", "DE").compare("äpfel", "birne") < 0);
        StringBuilder text = new StringBuilder();
        // appendWrapped must write the opening char, the field name and the closing char into the
        // builder.
        QueryStringUtils.appendWrapped(text, '{', new Schema.ProductQuery(text), "title", '}');
        assertEquals("{title}", text.toString());
    }
}
