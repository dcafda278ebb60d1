/*
 * Holds one option name and value chosen for a variant.
 */
package com.belrito.base.model;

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
