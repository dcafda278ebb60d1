/*
 * Realm record holding the ordered list of menu ids to show.
 */
package com.belrito.base.model;

import java.util.List;

import io.realm.RealmObject;

public class MenuConfig extends RealmObject {

    public List<String> menuIds;

    public List<String> getMenuIds() {
        return menuIds;
    }
}
