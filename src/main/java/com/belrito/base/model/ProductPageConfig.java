/*
 * Product-page settings, currently the list of info tabs.
 */
package com.belrito.base.model;

import java.util.List;

public class ProductPageConfig {

    public List<ProductInfoTab> productInfoTabs;
}
