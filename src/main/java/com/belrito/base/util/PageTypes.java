/*
 * Groups the page content-type enum, whose single value is PRODUCT.
 */
package com.belrito.base.util;

public final class PageTypes {

    public enum ContentType {
        PRODUCT
    }
}
