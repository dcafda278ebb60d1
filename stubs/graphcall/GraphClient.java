// Stands in for the Storefront SDK's graph client: POSTs the query as JSON to the "storefrontUrl" setting's endpoint.
package graphcall;

import android.content.SharedPreferences;

import com.google.gson.*;
import com.shopify.graphql.support.TopLevelResponse;

import api.QueryResponse;
import graphql.ResponseObject;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;

public class GraphClient {
    public static final String SETTING = "storefrontUrl";
    public static final String PATH = "/api/2024-04/graphql.json";
    final SharedPreferences settings;
    final String defaultUrl;

    public GraphClient(SharedPreferences settings, String defaultUrl) {
        this.settings = settings;
        this.defaultUrl = defaultUrl;
    }

    public RealQueryCall queryGraph(v9.o_2.ga_2 query) {
        return new RealQueryCall(this, query);
    }

    public RealQueryCall c(v9.o_2.ga_2 query) {
        return queryGraph(query);
    }

    QueryResponse post(String queryText) throws Exception {
        URL url = new URL(settings.getString(SETTING, defaultUrl) + PATH);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // Sends JSON and no access token; the Buy SDK posts application/graphql with
        // X-Shopify-Storefront-Access-Token.
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept", "application/json");
        JsonObject body = new JsonObject();
        body.addProperty("query", queryText);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        // An error status is still parsed as an answer here; the SDK reports it through onFailure.
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            TopLevelResponse answer = new TopLevelResponse(new JsonParser().parse(reader).getAsJsonObject());
            ResponseObject data = answer.getData() == null ? null : new ResponseObject().read(answer.getData());
            return new QueryResponse(data, answer.getErrors());
        } finally {
            connection.disconnect();
        }
    }
}
