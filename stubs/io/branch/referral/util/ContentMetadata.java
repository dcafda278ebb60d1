// Stands in for Branch's content metadata (io.branch.sdk.android:library).
package io.branch.referral.util;

import java.util.HashMap;

public class ContentMetadata {

    public final HashMap<String, String> C = new HashMap<>();

    public ContentMetadata addCustomMetadata(String key, String value) {
        C.put(key, value);
        return this;
    }
}
