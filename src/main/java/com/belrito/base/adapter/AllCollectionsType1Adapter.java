/*
 * Collection list adapter adding nothing to CollectionListAdapter.
 */
package com.belrito.base.adapter;

public class AllCollectionsType1Adapter extends CollectionListAdapter {
}
