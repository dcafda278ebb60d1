/*
 * Collection list adapter adding nothing to CollectionListAdapter.
 */
package com.belrito.base.adapter;

public class AllCollectionsType2SubAdapter extends CollectionListAdapter {
}
