package com.belrito.base.model;

public class RebuyConfig {

    public String type;
    public String customId;
    public String limit;

    public String getType() {
        return type;
    }

    public String getCustomId() {
        return customId;
    }

    public String getLimit() {
        return limit;
    }
}
