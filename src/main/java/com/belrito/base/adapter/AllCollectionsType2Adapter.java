/*
 * Collection list adapter adding an update without a parent key.
 */
package com.belrito.base.adapter;

public class AllCollectionsType2Adapter extends CollectionListAdapter {
    public void update(String listKey, int pageIndex) {
        update(null, listKey, pageIndex);
    }
}
