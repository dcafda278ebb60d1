/*
 * Realm record holding the shop's domain and contact email.
 */
package com.belrito.base.model;

import io.realm.RealmObject;

public class Shop extends RealmObject {

    public String domain;
    public String email;
}
