/*
 * Realm record for one collection entry, with its paging cursor and index.
 */
package com.belrito.base.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CollectionItem extends RealmObject {

    /**
     * key, not id, is the primary key, so several rows may share one id.
     */
    @PrimaryKey
    public String key;
    public String id;
    public String title;
    public String cursor;
    public String parentKey;
    public String listKey;
    public int pageIndex;
}
