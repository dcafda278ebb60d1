package com.belrito.base.model;

public class ProductInfoTab {

    public String type;
    public TabData tabData;

    public String getType() {
        return type;
    }

    public TabData getTabData() {
        return tabData;
    }

    public static class TabData {

        public String pageId;
        public String namespace;
        public String key;

        public String getPageId() {
            return pageId;
        }

        public String getNamespace() {
            return namespace;
        }

        public String getKey() {
            return key;
        }
    }
}
