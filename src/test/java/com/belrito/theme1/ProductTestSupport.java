package com.belrito.theme1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.model.Integration;
import com.belrito.base.model.Product;
import com.belrito.base.model.SelectedOption;
import com.belrito.base.model.Variant;
import com.belrito.base.model.VariantType;
import com.belrito.base.service.RebuyService;
import com.belrito.base.util.RealmHelper;
import com.sun.net.httpserver.HttpServer;

import graphcall.GraphClient;
import io.realm.Realm;
import io.realm.RealmObject;
import server.ShopServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** A clean store with one product, the shop stand-in, and a 127.0.0.1 server for the Volley services. */
final class ProductTestSupport {
    static ShopServer shop;
    /** Paths and query strings the local Volley server was asked for. */
    static final List<String> requests = new ArrayList<>();
    static final Map<String, String> answers = new HashMap<>();
    static HttpServer volleyServer;

    static Product reset() throws Exception {
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
        BaseListFragment.imageShape = null;
        BelritoApplication.instance.recentlyViewedProducts.clear();
        RebuyService.requestQueue = null;
        requests.clear();
        answers.clear();
        if (shop == null) {
            shop = new ShopServer(0, Paths.get("stubs/server/shop.json"));
        }
        String base = "http://127.0.0.1:" + shop.port();
        BelritoApplication.instance.apiBasePath = base;
        BelritoApplication.instance.preferences.edit().putString(GraphClient.SETTING, base).commit();
        Product product = product("gid://shopify/Product/1", "Linen Shirt", 39.9, 49.9);
        save(product);
        return product;
    }

    static Product product(String id, String title, Double price, Double compareAt) {
        Product product = new Product();
        product.shopifyId = id;
        product.title = title;
        product.vendor = "Belrito";
        product.productType = "Shirts";
        product.price = price;
        product.compareAtPrice = compareAt;
        product.currencyCode = "USD";
        product.formattedPrice = price + " USD";
        product.formattedCompareAtPrice = compareAt == null ? null : compareAt + " USD";
        product.availableForSale = true;
        product.tags = new ArrayList<>(Arrays.asList("summer"));
        product.collections = new ArrayList<>();
        VariantType size = new VariantType();
        size.name = "Size";
        size.values = Arrays.asList("S", "M");
        product.variantTypes = new ArrayList<>(Arrays.asList(size));
        product.variants = new ArrayList<>(Arrays.asList(variant(id + "1", "S", 5, price), variant(id + "2", "M", 0, price)));
        return product;
    }

    static Variant variant(String id, String size, int quantity, Double price) {
        Variant variant = new Variant();
        variant.shopifyId = id;
        variant.quantityAvailable = quantity;
        variant.priceValue = price;
        variant.currencyCode = "USD";
        SelectedOption option = new SelectedOption();
        option.name = "Size";
        option.value = size;
        variant.selectedOptions = Arrays.asList(option);
        return variant;
    }

    static void save(RealmObject... objects) {
        RealmHelper.saveAll(Arrays.asList(objects));
    }

    static Integration integration(String name, String... keysAndValues) {
        Integration integration = new Integration();
        integration.name = name;
        integration.active = true;
        integration.values = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            integration.values.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        save(integration);
        return integration;
    }

    /** A queue whose requests go to a 127.0.0.1 server that answers from answers by path. */
    static RequestQueue localQueue() throws Exception {
        if (volleyServer == null) {
            volleyServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            volleyServer.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                requests.add(exchange.getRequestURI().toString());
                byte[] body = answers.getOrDefault(path, "").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(answers.containsKey(path) ? 200 : 404, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            volleyServer.start();
        }
        String local = "http://127.0.0.1:" + volleyServer.getAddress().getPort();
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack(
                url -> local + url.substring(url.indexOf('/', url.indexOf("//") + 2)))));
        queue.start();
        return queue;
    }

    /** Runs the main looper until the condition holds: answers come on background threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
