package branch;

import com.belrito.base.model.Integration;

/** Whether Branch is on, under the name the product screen uses. */
public final class BranchHelper {

    public static boolean isEnabled() {
        return Integration.isBranchEnabled();
    }
}
