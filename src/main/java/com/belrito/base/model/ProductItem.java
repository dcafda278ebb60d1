package com.belrito.base.model;

/** A product row of a search result. */
public class ProductItem {
}
