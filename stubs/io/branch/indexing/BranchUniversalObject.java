// Stands in for Branch's content object (io.branch.sdk.android:library), fields under the names the app's build gave them.
package io.branch.indexing;

import io.branch.referral.util.ContentMetadata;

public class BranchUniversalObject {

    /** Canonical identifier. */
    public String a;
    /** Title. */
    public String i;
    /** Content index mode. */
    public CONTENT_INDEX_MODE m;
    /** Local index mode. */
    public CONTENT_INDEX_MODE p;
    public ContentMetadata l;

    public enum CONTENT_INDEX_MODE {
        PUBLIC, PRIVATE
    }

    @Override
    public String toString() {
        return "{id=" + a + ", title=" + i + ", metadata=" + (l == null ? null : l.C) + "}";
    }
}
