package com.belrito.base.model;

import java.util.List;

public class ProductPageConfig {

    public List<ProductInfoTab> productInfoTabs;

    public List<ProductInfoTab> getProductInfoTabs() {
        return productInfoTabs;
    }
}
