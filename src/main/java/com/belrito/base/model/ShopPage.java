/*
 * Realm-stored shop content page, keyed by id, with a handle, a title and an HTML body.
 */
package com.belrito.base.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ShopPage extends RealmObject {

    @PrimaryKey
    public String id;
    public String handle;
    public String title;
    public String body;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
