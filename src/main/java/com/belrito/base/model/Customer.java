/*
 * Realm record for the signed-in customer, keyed by Shopify customer id.
 */
package com.belrito.base.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Customer extends RealmObject {

    @PrimaryKey
    public String shopifyCustomerId;
    public String email;

    public String getEmail() {
        return email;
    }
}
