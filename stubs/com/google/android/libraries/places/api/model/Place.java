// Stand-in for the Places SDK's place model (address components only).
package com.google.android.libraries.places.api.model;

public final class Place {
    public enum Field { ADDRESS_COMPONENTS }

    private final AddressComponents addressComponents;

    public Place(AddressComponents addressComponents) {
        this.addressComponents = addressComponents;
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }
}
