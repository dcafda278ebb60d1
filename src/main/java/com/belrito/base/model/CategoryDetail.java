/*
 * Realm record keyed by id that holds a category's description.
 */
package com.belrito.base.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CategoryDetail extends RealmObject {

    @PrimaryKey
    public String id;
    public String description;

    public String getDescription() {
        return description;
    }
}
