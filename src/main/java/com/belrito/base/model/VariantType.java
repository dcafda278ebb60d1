/*
 * Holds one option name, such as size, and its allowed values.
 */
package com.belrito.base.model;

import java.util.List;

public class VariantType {

    public String name;
    public List<String> values;

    public String getName() {
        return name;
    }

    public List<String> getValues() {
        return values;
    }
}
