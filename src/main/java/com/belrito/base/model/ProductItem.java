/*
 * Lightweight product summary made up of id, title and vendor.
 */
package com.belrito.base.model;

public class ProductItem {
    public String id;
    public String title;
    public String vendor;
}
