package helpers;

import android.webkit.WebResourceRequest;

public final class CommonHelpers {
    private CommonHelpers() {
    }

    public static boolean urlContains(WebResourceRequest request, String word) {
        return request.getUrl().toString().contains(word);
    }
}
