package com.belrito.base.model;

/** One option value (e.g. size "M") of a variant. */
public class SelectedOption {

    public String name;
    public String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
