/*
 * Home screen that shows products in a two-column grid. On creation it requests the mobile config
 * only when the menu is not yet loaded, and it also runs a GraphQL products query. Both callbacks
 * switch to the UI thread and write to Realm there before anything else uses the data. Products
 * are saved and then appended to the adapter, and the config records are saved before the preload
 * task runs.
 */
package com.belrito.theme1.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BackClickListener;
import com.belrito.base.activity.MultiCallbackHandler;
import com.belrito.base.activity.PreloadTask;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.model.Product;
import com.belrito.base.model.ProductSortOption;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.RealmHelper;
import com.belrito.theme1.adapter.Theme1ItemListAdapter;

import api.QueryCall;
import api.QueryResponse;
import api.Schema;
import graphql.ResponseObject;
import io.swagger.client.*;
import io.swagger.client.api.MobileEndpointsApi;
import io.swagger.client.model.MobileConfigDto;
import queries.ProductFields;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Theme1MainActivity extends ThemeBaseActivity implements ApiCallback<MobileConfigDto> {
    public Theme1ItemListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme1_main);
        findViewById(R.id.backButton).setOnClickListener(new BackClickListener(this, 1));
        // Starts with an empty list, so items arrive only from the products query below.
        adapter = new Theme1ItemListAdapter(this, new ArrayList<>(), "home");
        RecyclerView productList = findViewById(R.id.productList);
        productList.setLayoutManager(new GridLayoutManager(this, 2));
        productList.setAdapter(adapter);
        // Skips the config request when the application already reports the menu as loaded. The
        // response comes back to this activity through onSuccess or onFailure.
        if (!BelritoApplication.instance.menuLoaded) {
            new MobileEndpointsApi(BelritoApplication.instance.apiClient).getConfig(this);
        }
        // Builds the query from the shared directives and a handler constructed with a default
        // product sort option.
        Schema.QueryBuilder query = Schema.query(CommonFunctions.getQueryDirectives(), new MultiCallbackHandler(new ProductSortOption(), null));
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new QueryCall.Callback() {
            @Override
            public void onResponse(QueryResponse response) {
                List<Product> products = new ArrayList<>();
                // Follows the connection shape products.edges[].node and converts each node into a
                // Product.
                ResponseObject page = (ResponseObject) response.data.fields.get("products");
                for (Object edge : (List<?>) page.fields.get("edges")) {
                    products.add(ProductFields.read((ResponseObject) ((ResponseObject) edge).fields.get("node")));
                }
                runOnUiThread(() -> {
                    // Persists the page before showing it, so later Realm lookups by id can find
                    // these products.
                    RealmHelper.saveAll(products);
                    adapter.addItems(products);
                });
            }

            @Override
            public void onFailure(Exception error) {
            }
        });
    }

    @Override
    public void onSuccess(MobileConfigDto config, int statusCode, Map<String, List<String>> responseHeaders) {
        runOnUiThread(() -> {
            // Writes the integrations, the menu items and the three config records. From then on,
            // RealmHelper's config getters return these stored records instead of fresh defaults.
            RealmHelper.saveAll(config.integrations);
            RealmHelper.saveAll(config.menuItems);
            RealmHelper.saveAll(List.of(config.appConfig, config.themeConfig, config.menuConfig));
            // Country codes are held in memory on the application object rather than in Realm.
            BelritoApplication.instance.countryCodes = config.countryCodes;
            // Runs only after all the writes above have completed on this thread, so anything the
            // preload task reads from Realm already includes this config.
            PreloadTask.loadTask.run();
        });
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
    }
}
