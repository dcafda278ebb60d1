// Stands in for Branch's content object (io.branch.sdk.android:library), fields under the names the app's build gave them.
package io.branch.indexing;

import io.branch.referral.util.ContentMetadata;

public class BranchUniversalObject {

    public String a;
    public String i;
    public CONTENT_INDEX_MODE m;
    public CONTENT_INDEX_MODE p;
    public ContentMetadata l;

    public enum CONTENT_INDEX_MODE {
        PUBLIC
    }

    @Override
    public String toString() {
        return "{id=" + a + ", title=" + i + ", metadata=" + (l == null ? null : l.C) + "}";
    }
}
