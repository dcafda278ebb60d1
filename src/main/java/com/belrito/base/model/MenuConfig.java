package com.belrito.base.model;

import java.util.List;

import io.realm.RealmObject;

/** Which menu items the app's menu shows, in order; none listed means all. */
public class MenuConfig extends RealmObject {

    public List<String> menuIds;

    public List<String> getMenuIds() {
        return menuIds;
    }
}
