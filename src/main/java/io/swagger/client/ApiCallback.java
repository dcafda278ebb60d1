package io.swagger.client;

import java.util.List;
import java.util.Map;

/** The answer of an asynchronous backend call. */
public interface ApiCallback<T> {
    void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders);

    void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders);

    default void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    default void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }
}
