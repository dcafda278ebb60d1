/*
 * Sends JSON requests over HttpURLConnection to basePath plus a path, each on its own daemon
 * thread, and hands the parsed result or an ApiException to an ApiCallback. callAsync starts the
 * thread and calls call, which writes the Gson-serialized body, reads the whole response and
 * reports the status code and response headers back through one-element arrays that the thread
 * then passes to the callback. The headers in b are set after Accept, so an entry named Accept in
 * b replaces it, while a request body's Content-Type is set last and replaces any Content-Type in
 * b.
 */
package io.swagger.client;

import com.google.gson.Gson;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class ApiClient {
    /**
     * Shared by every client and every call thread; a Gson instance can be used from several
     * threads at once.
     */
    public static final Gson GSON = new Gson();
    public String basePath;
    /**
     * Default headers that call copies onto every request; a later put with the same name replaces
     * the earlier value.
     */
    public final Map<String, String> b = new HashMap<>();

    public ApiClient(String basePath) {
        this.basePath = basePath;
    }

    public ApiClient l(String basePath) {
        this.basePath = basePath;
        return this;
    }

    public ApiClient addDefaultHeader(String name, String value) {
        b.put(name, value);
        return this;
    }

    public <T> void callAsync(String method, String path, Object body, Class<T> type, ApiCallback<T> callback) {
        Thread thread = new Thread(() -> {
            T result;
            // One-element arrays let call fill in the status and headers. On failure, headers[0]
            // is still the empty map unless call got as far as reading the response headers.
            int[] status = {0};
            Map<String, List<String>>[] headers = new Map[] {new HashMap<>()};
            try {
                result = call(method, path, body, type, status, headers);
            } catch (ApiException e) {
                // e.code is the HTTP status for an error response, or 0 when the request failed
                // with an IOException.
                callback.onFailure(e, e.code, headers[0]);
                return;
            }
            callback.onSuccess(result, status[0], headers[0]);
        }, "api-call");
        // A daemon thread does not keep the JVM alive, so a call still in flight can be cut off
        // when the program exits.
        thread.setDaemon(true);
        thread.start();
    }

    <T> T call(String method, String path, Object body, Class<T> type, int[] status, Map<String, List<String>>[] headers) throws ApiException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(basePath + path).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            for (Map.Entry<String, String> header : b.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // Only a non-null body switches the connection to output and sets a JSON Content-Type.
            // GET calls pass null and send no body.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
                }
            }
            // getResponseCode sends the request if it has not been sent yet. Statuses of 400 and
            // up are read from the error stream, which can be null when the server sent no body.
            status[0] = connection.getResponseCode();
            headers[0] = connection.getHeaderFields();
            InputStream in = status[0] < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                in.transferTo(bytes);
                in.close();
            }
            // An absent body leaves an empty string here, and Gson turns empty input into null, so
            // a success with no content reaches onSuccess as null.
            String text = bytes.toString(StandardCharsets.UTF_8.name());
            if (status[0] >= 400) {
                throw new ApiException(status[0], connection.getResponseMessage(), text);
            }
            return GSON.fromJson(text, type);
        } catch (java.io.IOException e) {
            throw new ApiException(0, e.toString(), null);
        }
    }
}
