package com.belrito.base.model;

import java.util.List;

/** One option of a product (e.g. "Size") with the values its variants take. */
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
