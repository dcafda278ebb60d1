package io.swagger.client.model;

public class ThemeConfigDTO {
    public enum VariantSelectorTypeEnum {
        BLOCK("BLOCK"), DROPDOWN("DROPDOWN");

        private final String value;

        VariantSelectorTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
