package com.belrito.base.model;

public class ProductItem {
}
