/*
 * Fetches a review summary with a GET to /integrations/reviews/summary through the shared
 * ApiClient.
 */
package io.swagger.client.api;

import io.swagger.client.*;
import io.swagger.client.model.ReviewSummaryDto;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class IntegrationEndpointsApi {
    private final ApiClient apiClient;

    public IntegrationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public void c(String productId, ApiCallback<ReviewSummaryDto> callback) {
        // The productId is URL-encoded as UTF-8, so "a b&c" is sent as ?productId=a+b%26c. A null
        // productId sends no query string at all.
        String query = productId == null ? "" : "?productId=" + URLEncoder.encode(productId, StandardCharsets.UTF_8);
        apiClient.callAsync("GET", "/integrations/reviews/summary" + query, null, ReviewSummaryDto.class, callback);
    }
}
