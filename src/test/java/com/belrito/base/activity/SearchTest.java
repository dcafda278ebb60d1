package com.belrito.base.activity;

import static com.belrito.BelritoApplication.instance;
import static com.belrito.TestShop.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Request;
import com.belrito.TestShop;
import com.belrito.base.R;
import com.belrito.base.service.SearchService;
import com.belrito.base.util.ListingOptions;
import com.google.gson.JsonParser;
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
import graphcall.GraphClient;
import graphql.ResponseObject;
import io.realm.Realm;
import messages.SearchFilterMessage;
import searchevents.SearchSuggestionEvent;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    final List<Object> events = new ArrayList<>();
    final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    HttpServer server;
    String answer = "{}";
    static final String BOOTS = "{\"products\":{\"edges\":[{\"node\":{\"id\":\"p1\",\"title\":\"Boots\"}}]}}";

    @Subscribe
    public void onSuggestions(SearchSuggestionEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onMessage(SearchFilterMessage message) {
        events.add(message);
    }

    @Before
    public void setUp() throws Exception {
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
        EventBus.getDefault().register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes()));
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(answer.getBytes());
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop(0);
    }

    String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    void storefront(String data) {
        instance.preferences.edit().putString(GraphClient.SETTING, url()).commit();
        answer = "{\"data\":" + data + "}";
    }

    IntegrationSearchFilterActivity open() {
        return TestShop.open(IntegrationSearchFilterActivity.class, IntegrationSearchFilterActivity.EXTRA_STORE_NAME, "belrito-shop");
    }

    SearchSuggestionEvent suggestion() {
        return (SearchSuggestionEvent) events.get(0);
    }

    @Test
    public void clearingTheBoxResetsPagingOpensThePanelAndClearsSuggestions() {
        IntegrationSearchFilterActivity activity = open();
        activity.searchView.setQuery("sh", false);
        activity.offset = 40;
        activity.suggestionsLayout.setVisibility(View.GONE);
        activity.suggestionsVisible = false;
        events.clear();
        activity.searchView.setQuery("", false);
        assertEquals(0, activity.offset);
        assertEquals(View.VISIBLE, activity.suggestionsLayout.getVisibility());
        assertNull(suggestion().json);
    }

    @Test
    public void siteSearchPostsTheQueryAndCancelsTheEarlierRequest() throws Exception {
        integration("sitesearch", "suggestionUrl", url() + "/suggest", "siteId", "site-7", "shopId", "shop-3");
        answer = "{\"suggestions\":[\"shoes\"]}";
        List<Request<?>> finished = Collections.synchronizedList(new ArrayList<>());
        SearchService.getRequestQueue().addRequestFinishedListener(finished::add);
        IntegrationSearchFilterActivity activity = open();
        activity.searchView.setQuery("sh", false);
        activity.searchView.setQuery("shoe", false);
        await(() -> finished.size() == 2);
        assertEquals(1, events.size());
        assertEquals("shoes", suggestion().json.getJSONArray("suggestions").get(0));
        assertTrue(finished.stream().anyMatch(request -> request.getUrl().endsWith("q=sh") && request.isCanceled()));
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
        assertEquals("GET /instant?shop=shop-9&q=ha ", requests.get(0));
        assertEquals("hat", suggestion().json.getJSONArray("items").get(0));
    }

    @Test
    public void predictiveSearchAsksTheStorefrontAndPostsItsAnswer() throws Exception {
        integration("shopifysearch");
        storefront("{\"predictiveSearch\":{\"products\":[{\"title\":\"Hat\"}]}}");
        open().searchView.setQuery("ha", false);
        await(() -> !events.isEmpty());
        assertTrue(requests.get(0), requests.get(0).contains("predictiveSearch(query:\\\"ha\\\",searchableFields:[TITLE,BODY,PRODUCT_TYPE,AUTHOR,VENDOR,TAG,"
                + "VARIANTS_TITLE,VARIANTS_SKU,VARIANTS_BARCODE],types:[COLLECTION,PRODUCT,QUERY]){products{"));
        assertEquals("Hat", ((List<ResponseObject>) suggestion().predictiveSearch.fields.get("products")).get(0).fields.get("title"));
    }

    @Test
    public void submittingPutsTheTextInTheBoxAndShowsTheProductsFound() throws Exception {
        storefront(BOOTS);
        IntegrationSearchFilterActivity activity = open();
        activity.offset = 20;
        activity.searchView.setQuery("boots", true);
        assertEquals(0, activity.offset);
        await(() -> activity.resultsAdapter.getCount() == 1);
        assertTrue(requests.get(0), requests.get(0).contains("products(query:\\\"boots\\\"){edges{node{id,title}}}"));
    }

    @Test
    public void aCompletedLoadRerunsTheSearch() throws Exception {
        storefront(BOOTS);
        IntegrationSearchFilterActivity activity = open();
        activity.searchView.setQuery("boots", false);
        activity.offset = 20;
        new MultiCallback(activity).onComplete(false);
        new MultiCallback(activity).onComplete(true);
        await(() -> activity.resultsAdapter.getCount() == 1);
        assertEquals(0, activity.offset);
        assertEquals(1, requests.size());
    }

    @Test
    public void aLoadedPageIsTrackedPassedOnAndSetsTheSortControl() throws Exception {
        IntegrationSearchFilterActivity activity = open();
        List<Object> delivered = new ArrayList<>();
        List<Schema.SortOption> options = List.of(new Schema.SortOption(), (Schema.SortOption) new Schema.SortOption().read(JsonParser.parseString("{\"title\":\"Price\"}").getAsJsonObject()));
        new SearchResultsCallback(activity, "boots", (products, after, offset, hasNext, sortOptions, sortIndex) -> delivered.addAll(List.of(after, offset, sortIndex)))
                .onProductsLoaded(Arrays.asList(null, null), "cursor-2", 40, true, options, 1);
        assertEquals(List.of("cursor-2", 2, 0), delivered);
        assertSame(options, activity.sortOptions);
        assertEquals("Sort: Price", activity.sortView.getText().toString());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.startsWith("search ")
                && log.msg.contains("search_term=boots") && log.msg.contains("result_count=2")));
    }

    @Test
    public void tappingTheSearchBarFocusesItAndPostsFilterOrSearch() {
        IntegrationSearchFilterActivity activity = open();
        activity.selectedFilters.put("vendor", "Acme");
        activity.searchView.performClick();
        integration("instantsearch");
        activity.searchView.performClick();
        assertTrue(activity.searchView.hasFocus());
        assertEquals("FILTER", ((SearchFilterMessage) events.get(0)).kind);
        assertSame(activity.selectedFilters, ((SearchFilterMessage) events.get(0)).payload);
        assertEquals("SEARCH", ((SearchFilterMessage) events.get(1)).kind);
    }

    @Test
    public void tappingAVendorAppliesIt() {
        CommonFiltersActivity activity = Robolectric.buildActivity(CommonFiltersActivity.class, new Intent().putExtra(CommonFiltersActivity.EXTRA_FILTER_KEY, "vendor")
                .putStringArrayListExtra("values", new ArrayList<>(List.of("Acme", "Zed")))).setup().get();
        ListView list = activity.findViewById(R.id.searchList);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertTrue(activity.isFinishing());
        assertEquals("Zed", shadowOf(activity).getResultIntent().getStringExtra("vendor"));
    }

    @Test
    public void confirmingARecentSearchRemovalRemovesIt() {
        instance.preferences.edit().putStringSet(CommonSearchFilterActivity.RECENT_SEARCHES, Set.of("boots", "hat")).commit();
        ListView list = open().findViewById(R.id.searchList);
        list.getAdapter().getView(0, null, list).findViewById(R.id.itemRemove).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(Set.of("hat"), instance.preferences.getStringSet(CommonSearchFilterActivity.RECENT_SEARCHES, null));
    }

    @Test
    public void queryStringUtilsSortCollatorAndWrappedField() {
        assertSame(ListingOptions.getInstance(), QueryStringUtils.applySortOrder(ListingOptions.Sort.PRICE, ListingOptions.getInstance()));
        assertEquals("PRICE", ListingOptions.getInstance().sort);
        assertTrue(QueryStringUtils.getCollator("de", "DE").compare("äpfel", "birne") < 0);
        StringBuilder text = new StringBuilder();
        QueryStringUtils.appendWrapped(text, '{', new Schema.ProductQuery(text), "title", '}');
        assertEquals("{title}", text.toString());
    }
}
