/*
 * Pairs a shipping fragment with a Places client as two final references; it has no behavior of
 * its own.
 */
package app.ui.wrap;

import com.google.android.libraries.places.api.net.PlacesClient;
import com.belrito.base.fragment.CommonShippingFragment;

public final class ShippingPlacesHolder {
    public final CommonShippingFragment fragment;

    public final PlacesClient placesClient;

    public ShippingPlacesHolder(CommonShippingFragment fragment, PlacesClient placesClient) {
        this.fragment = fragment;
        this.placesClient = placesClient;
    }
}
