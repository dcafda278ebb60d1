/*
 * Holds a one-constant enum whose getValue returns the constant's name, "BLOCK".
 */
package io.swagger.client.model;

public class ThemeConfigDTO {
    public enum VariantSelectorTypeEnum {
        BLOCK;

        public String getValue() {
            return name();
        }
    }
}
