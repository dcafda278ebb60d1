/*
 * Small helpers: a substring test on a web request's full URL, and a builder for a two-entry map.
 */
package helpers;

import android.webkit.WebResourceRequest;

import java.util.HashMap;

public final class CommonHelpers {
    public static boolean urlContains(WebResourceRequest request, String word) {
        return request.getUrl().toString().contains(word);
    }

    /**
     * If key2 equals key1, the second value replaces the first and the map ends up with one entry.
     */
    public static HashMap hashMapOf(String key1, Object value1, String key2, Object value2) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }
}
