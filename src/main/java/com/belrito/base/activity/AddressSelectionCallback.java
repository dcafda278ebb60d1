/*
 * Holds one untyped target and serves three unrelated callers, each of which casts that target to
 * a different type. An address lookup result is passed to an AddressResultTask that runs on the
 * address adapter's activity UI thread. A mutation definition writes a cartGiftCardCodesUpdate
 * call for the application's current cart from a list of gift-card codes. A Places fetch result
 * fills the shipping fragment's country, city, province and postal-code fields. The caller must
 * pick the method that matches what the target really is, or the cast throws a ClassCastException.
 */
package com.belrito.base.activity;

import android.text.TextUtils;

import cartfields.CartFieldsDefinition;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.model.Country;

import graphql.GraphId;
import graphql.QueryBuilder;
import storefront.StorefrontSchema;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The type AddressSelection callback from different services
 */
public final class AddressSelectionCallback implements com.belrito.base.service.AddressResultCallback, OnSuccessListener,
        StorefrontSchema.MutationQueryDefinition {

    /**
     * The runtime type depends on the method that will be invoked: an AddressAdapter for onResult,
     * a list of gift-card code strings for define, or a CommonShippingFragment for onSuccess.
     */
    public final Object target;

    public AddressSelectionCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        CommonChooseAdressActivity.AddressAdapter addressAdapter = (CommonChooseAdressActivity.AddressAdapter) this.target;
        // The success flag and the results are forwarded unchanged to an AddressResultTask with
        // kind 1, which runs through the adapter's activity on its UI thread.
        addressAdapter.activity.runOnUiThread(new AddressResultTask(addressAdapter, success, results, 1));
    }

    @Override
    public final void define(StorefrontSchema.MutationQuery mutationQuery) {
        List giftCardCodes = (ArrayList) this.target;
        // The cart ID is read without a null check, so the application must already hold a cart
        // when this mutation is defined.
        GraphId cartId = BelritoApplication.instance.cart.getId();
        mutationQuery.startField("cartGiftCardCodesUpdate");
        mutationQuery.builder.append("(cartId:");
        QueryBuilder.appendQuotedString(mutationQuery.builder, cartId.value);
        mutationQuery.builder.append(",giftCardCodes:");
        mutationQuery.builder.append('[');
        // The separator starts empty and becomes a comma after the first code. Two codes A and B
        // therefore give ["A","B"], each quoted by QueryBuilder, and an empty list gives [].
        String separator = "";
        for (String giftCardCode : (List<String>) giftCardCodes) {
            mutationQuery.builder.append(separator);
            QueryBuilder.appendQuotedString(mutationQuery.builder, giftCardCode.toString());
            separator = ",";
        }
        mutationQuery.builder.append(']');
        mutationQuery.builder.append(')');
        mutationQuery.builder.append('{');
        StringBuilder builder = mutationQuery.builder;
        // The selection set first asks for userErrors with message, field and code. It then asks
        // for the updated cart, whose fields are written by the shared CartFieldsDefinition into a
        // CartQuery on the same builder.
        builder.append("userErrors").append('{').append("message").append(',');
        builder.append("field").append(',').append("code").append('}');
        CartFieldsDefinition cartFields = CartFieldsDefinition.INSTANCE;
        builder.append(',');
        builder.append("cart");
        builder.append('{');
        cartFields.define(new StorefrontSchema.CartQuery(builder));
        builder.append('}');
        // This brace closes the selection set opened just after the argument list.
        mutationQuery.builder.append('}');
    }

    @Override
    public final void onSuccess(Object result) {
        CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
        FetchPlaceResponse fetchPlaceResponse = (FetchPlaceResponse) result;
        Objects.requireNonNull(commonShippingFragment);
        // Two passes run over the components. The first settles the country, and the second
        // depends on it, because whether the region name goes to the province field or the city
        // field depends on whether that country has provinces.
        AddressComponents addressComponents = fetchPlaceResponse.getPlace().getAddressComponents();
        // This stays null when no component qualifies as a country, and the second pass treats
        // that case like a country without provinces.
        Country country = null;
        if (addressComponents != null) {
            for (AddressComponent addressComponent : fetchPlaceResponse.getPlace().getAddressComponents().asList()) {
                // A country component is used only when it has a short code and that code occurs
                // in the application's countryCodes text. A match sets the country text, builds a
                // Country and notifies the fragment. If several components match, the last one
                // decides.
                if (addressComponent.getTypes().contains("country") && !TextUtils.isEmpty(addressComponent.getShortName()) && !TextUtils.isEmpty(BelritoApplication.instance.countryCodes) && BelritoApplication.instance.countryCodes.contains(addressComponent.getShortName())) {
                    commonShippingFragment.countryText.setText(addressComponent.getName());
                    country = new Country(commonShippingFragment.getContext(), addressComponent.getShortName());
                    commonShippingFragment.onCountrySelected(country);
                }
            }
        }
        if (addressComponents != null) {
            for (AddressComponent addressComponent2 : fetchPlaceResponse.getPlace().getAddressComponents().asList()) {
                // Without provinces, the region name fills the city field when the place has no locality.
                if (country == null || !country.hasProvinces) {
                    if (addressComponent2.getTypes().contains("locality")) {
                        commonShippingFragment.cityText.setText(addressComponent2.getName());
                    } else if (addressComponent2.getTypes().contains("administrative_area_level_1")
                            && addressComponents.asList().stream().noneMatch(c -> c.getTypes().contains("locality"))) {
                        // This is reached only when no component of the place is a locality. For
                        // example, a place with only an administrative_area_level_1 component
                        // named Region X puts Region X in the city field.
                        commonShippingFragment.cityText.setText(addressComponent2.getName());
                    }
                } else {
                    // With provinces, the locality and administrative_area_level_1 checks are
                    // independent ifs, so each component is tested for both and can fill city and
                    // province separately.
                    if (addressComponent2.getTypes().contains("locality")) {
                        commonShippingFragment.cityText.setText(addressComponent2.getName());
                    }
                    if (addressComponent2.getTypes().contains("administrative_area_level_1")) {
                        commonShippingFragment.provinceText.setText(addressComponent2.getName());
                    }
                }
                // The postal code is filled whichever branch ran above, so it does not depend on
                // the country.
                if (addressComponent2.getTypes().contains("postal_code")) {
                    commonShippingFragment.zipText.setText(addressComponent2.getName());
                }
            }
        }
        // A fresh autocomplete session token is stored after every successful fetch, even one that
        // returned no components, because a Places session ends with its place details request.
        BelritoApplication.instance.autocompleteSessionToken = AutocompleteSessionToken.newInstance();
    }
}
