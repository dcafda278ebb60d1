// Stands in for Branch's event (io.branch.sdk.android:library, BranchEvent): logging writes the event to the log.
package branchevents;

import android.content.Context;
import android.util.Log;

import java.util.*;

import io.branch.indexing.BranchUniversalObject;

public class BranchEventBuilder {

    public final String name;
    public final List<BranchUniversalObject> contentItems = new ArrayList<>();
    public final HashMap<String, String> customData = new HashMap<>();
    public String description;

    public BranchEventBuilder(StandardEvent event) {
        this(event.name());
    }

    public BranchEventBuilder(String name) {
        this.name = name;
    }

    public BranchEventBuilder addCustomData(String key, String value) {
        customData.put(key, value);
        return this;
    }

    /**
     * Only logs locally and returns true; Branch's BranchEvent sends the event to Branch.
     */
    public boolean logEvent(Context context) {
        Log.i("Branch", name + " " + description + " " + contentItems + " " + customData);
        return true;
    }
}
