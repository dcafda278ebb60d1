/*
 * Reports whether the integration keyed "tracking" is currently active, by asking Integration.
 */
package android.support.v4.media;

import com.belrito.base.model.Integration;

public final class b_2 {
    public static boolean b() {
        return Integration.isIntegrationActive("tracking");
    }
}
