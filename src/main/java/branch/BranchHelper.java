/*
 * Exposes Integration.isBranchEnabled as a static check in this package.
 */
package branch;

import com.belrito.base.model.Integration;

public final class BranchHelper {

    public static boolean isEnabled() {
        return Integration.isBranchEnabled();
    }
}
