/*
 * Shared state and helpers for the theme1 product tests. reset() empties Realm and the static
 * caches, restarts TestShop and stores one sample product. localQueue() builds a Volley queue
 * whose requests are all sent to one local HttpServer. That server logs each request URI in
 * requests and answers from answers, keyed by path. Tests fill answers before the request is made
 * and read requests afterwards.
 */
package com.belrito.theme1;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.*;
import com.belrito.TestShop;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.model.*;
import com.belrito.base.service.RebuyService;
import com.belrito.base.util.RealmHelper;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import io.realm.*;

import java.net.InetSocketAddress;
import java.util.*;

public final class ProductTestSupport {
    /**
     * Created on the first localQueue() call and then reused by later tests in the same JVM; it is
     * not stopped here.
     */
    static HttpServer volley;
    /**
     * Holds the full request URI, query string included, in arrival order. reset() clears it.
     */
    static final List<String> requests = new ArrayList<>();
    /**
     * Keys are paths without the query string, so "/size" matches "/size?shop=...".
     */
    static final Map<String, String> answers = new HashMap<>();

    static void clean() {
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
        // The static image shape and Rebuy queue outlive a test, so they are cleared here as well
        // as the Realm data.
        BaseListFragment.imageShape = null;
        RebuyService.requestQueue = null;
    }

    static Product reset() throws Exception {
        clean();
        requests.clear();
        answers.clear();
        TestShop.start();
        Product product = product("gid://shopify/Product/1");
        save(product);
        return product;
    }

    static Product product(String id) {
        // Gson parses this JSON leniently, which lets names and plain words go unquoted. %1$s is
        // filled with id in two places: the product id, and the second variant's id, which is id
        // plus "M". That variant has zero stock, while the first variant ("…/11") has 5.
        return new Gson().fromJson(("{shopifyId:'%1$s',title:'Linen Shirt',vendor:Belrito,productType:Shirts,price:39.9,compareAtPrice:49.9,currencyCode:USD,"
                + "formattedPrice:'39.9 USD',formattedCompareAtPrice:'49.9 USD',availableForSale:true,tags:[summer],collections:[],variantTypes:[{name:Size,values:[S,M]}],"
                + "variants:[{shopifyId:'gid://shopify/ProductVariant/11',customizable:true,quantityAvailable:5,priceValue:39.9,currencyCode:USD,selectedOptions:[{name:Size,value:S}]},"
                + "{shopifyId:'%1$sM',quantityAvailable:0,priceValue:39.9,currencyCode:USD,selectedOptions:[{name:Size,value:M}]}]}").formatted(id), Product.class);
    }

    static void save(RealmObject... objects) {
        RealmHelper.saveAll(Arrays.asList(objects));
    }

    static RequestQueue localQueue() throws Exception {
        if (volley == null) {
            volley = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            volley.createContext("/", exchange -> {
                requests.add(exchange.getRequestURI().toString());
                String answer = answers.get(exchange.getRequestURI().getPath());
                // A length of -1 tells HttpServer there is no body, so a missing answer becomes an
                // empty 404.
                exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length());
                exchange.getResponseBody().write(answer == null ? new byte[0] : answer.getBytes());
                exchange.close();
            });
            volley.start();
        }
        String local = "http://127.0.0.1:" + volley.getAddress().getPort();
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack(
                url -> local + url.substring(url.indexOf('/', url.indexOf("//") + 2)))));
        // The queue has to be started or its requests never run.
        queue.start();
        return queue;
    }
}
