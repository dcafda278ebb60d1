/*
 * Collects a shipping address from text fields and saves it through ShippingAddressService. The
 * Places client is created once per view, after Places is initialised if needed. It is kept in
 * placesHolder so that onPlaceSelected can fetch a chosen place's address components for
 * AddressSelectionCallback. Choosing a country resets the state field and binds its picker to that
 * country.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.*;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.belrito.base.activity.AddressSelectionCallback;
import com.belrito.base.model.Country;
import com.belrito.base.service.ShippingAddressService;
import com.belrito.base.util.RealmHelper;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;

import app.ui.wrap.*;
import io.realm.Realm;
import resources.R;

import java.util.Collections;

public class CommonShippingFragment extends BaseFragment {
    public EditText addressText;
    public EditText countryText;
    public AppCompatEditText stateEditText;
    public EditText cityText;
    public EditText provinceText;
    public EditText zipText;
    public View loadingView;
    public Country country;
    /**
     * Built in onCreateView, so onPlaceSelected must not be called before the view exists.
     */
    public ShippingPlacesHolder placesHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_shipping, container, false);
        addressText = view.findViewById(R.id.addressText);
        countryText = view.findViewById(R.id.countryText);
        stateEditText = view.findViewById(R.id.stateEditText);
        cityText = view.findViewById(R.id.cityText);
        provinceText = view.findViewById(R.id.provinceText);
        zipText = view.findViewById(R.id.zipText);
        loadingView = view.findViewById(R.id.loadingView);
        view.findViewById(R.id.saveButton).setOnClickListener(button -> saveAddress());
        // Places.initialize is only called when the SDK isn't yet initialised, so recreating the
        // fragment doesn't initialise it twice.
        if (!Places.isInitialized()) {
            Places.initialize(getContext(), getString(R.string.app_name));
        }
        placesHolder = new ShippingPlacesHolder(this, Places.createClient(getContext()));
        return view;
    }

    public void onCountrySelected(Country country) {
        // The state text is cleared because a state picked for the previous country doesn't belong
        // to the new one. The click listener is replaced so the picker lists the new country's
        // states.
        this.country = country;
        stateEditText.setText("");
        stateEditText.setOnClickListener(new ShippingClickListener(this, country, 0));
    }

    public void onPlaceSelected(String placeId) {
        // Only ADDRESS_COMPONENTS is requested. AddressSelectionCallback receives the result on
        // success, and nothing is attached for failure.
        placesHolder.placesClient.fetchPlace(FetchPlaceRequest.newInstance(placeId,
                Collections.singletonList(Place.Field.ADDRESS_COMPONENTS))).addOnSuccessListener(new AddressSelectionCallback(this));
    }

    private void saveAddress() {
        // The loading view is shown before the request. Nothing in this method hides it, so that
        // is left to ShippingPaymentCallback.
        loadingView.setVisibility(View.VISIBLE);
        // The province value is read from stateEditText through String.valueOf. The customer for
        // the callback is looked up from the default Realm at save time.
        ShippingAddressService.createAddress(new v9.o_2.f6_2().set("address1", addressText.getText().toString())
                .set("city", cityText.getText().toString()).set("province", String.valueOf(stateEditText.getText()))
                .set("country", countryText.getText().toString()).set("zip", zipText.getText().toString()),
                new ShippingPaymentCallback(this, RealmHelper.findCustomer(Realm.getDefaultInstance())));
    }
}
