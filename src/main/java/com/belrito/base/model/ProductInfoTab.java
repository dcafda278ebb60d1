/*
 * Describes one product-page tab, by type plus a page id or a metafield namespace and key.
 */
package com.belrito.base.model;

public class ProductInfoTab {

    public String type;
    public TabData tabData;

    public static class TabData {

        public String pageId;
        public String namespace;
        public String key;
    }
}
