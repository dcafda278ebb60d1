/*
 * Generic callback that receives either a typed result or an ApiException, each together with the
 * HTTP status code and the response headers.
 */
package io.swagger.client;

import java.util.*;

public interface ApiCallback<T> {
    void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders);

    void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders);
}
