/*
 * Serializable media item with a URL and a type string.
 */
package com.belrito.base.model;

import java.io.Serializable;

public class Media implements Serializable {
    public String url;
    public String type;

    public Media(String url, String type) {
        this.url = url;
        this.type = type;
    }

    /**
     * Case-sensitive match on "VIDEO". A null type gives false.
     */
    public boolean isVideo() {
        return "VIDEO".equals(type);
    }
}
