/*
 * Realm record for one menu entry, keyed by menuId. It links to a page, a URL or a parent entry.
 */
package com.belrito.base.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MenuItem extends RealmObject {

    @PrimaryKey
    public String menuId;
    public String title;
    public String type;
    public String parentKey;
    public String pageId;
    public String url;

    public String getMenuId() {
        return menuId;
    }
}
