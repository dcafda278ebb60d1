/*
 * Rebuy settings copied as raw strings from the integration values.
 */
package com.belrito.base.model;

public class RebuyConfig {

    public String type;
    public String customId;
    public String limit;
}
