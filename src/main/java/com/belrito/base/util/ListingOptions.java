/*
 * Process-wide singleton that holds the current listing sort key as a mutable public string.
 */
package com.belrito.base.util;

public final class ListingOptions {
    private static final ListingOptions instance = new ListingOptions();

    /**
     * Stays null until setSort is called.
     */
    public String sort;

    public enum Sort { PRICE }

    public static ListingOptions getInstance() {
        return instance;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
