// Stands in for Branch's event under the app build's name for it: f = content items, e = description, c = log.
package ga;

import android.content.Context;

import java.util.List;

import branchevents.BranchEventBuilder;
import io.branch.indexing.BranchUniversalObject;

public class d_2 extends BranchEventBuilder {

    public final List<BranchUniversalObject> f = contentItems;

    public d_2(a_2 event) {
        super(event.name());
    }

    public d_2 e(String description) {
        this.description = description;
        return this;
    }

    public boolean c(Context context) {
        return logEvent(context);
    }
}
