/*
 * Holds the action, type and value of an analytics event, plus an untyped extra.
 */
package com.belrito.base.model;

public class AnalyticsEvent {

    public String action;
    public String type;
    public String value;
    public Object extra;

    public enum Action {
        FAVOURITE, UNFAVOURITE
    }

    public enum Type {
        PRODUCT
    }
}
