// Stands in for the Storefront SDK's generated schema under the names the customer orders query uses.
package shopschema;

import querysupport.FieldSelection;

public final class Schema {
    public interface CustomerDefinition {
        void define(CustomerFields fields);
    }

    public static class CustomerFields extends FieldSelection<CustomerFields> {
        public CustomerFields(StringBuilder builder) {
            super(builder);
        }
    }

    public static class OrderFields extends FieldSelection<OrderFields> {
        public OrderFields(StringBuilder builder) {
            super(builder);
        }
    }

    public static class DiscountApplicationFields extends FieldSelection<DiscountApplicationFields> {
        public DiscountApplicationFields(StringBuilder builder) {
            super(builder);
        }
    }

    public static class PricingValueFields extends FieldSelection<PricingValueFields> {
        public PricingValueFields(StringBuilder builder) {
            super(builder);
        }
    }

    public static class VariantFields extends FieldSelection<VariantFields> {
        public VariantFields(StringBuilder builder) {
            super(builder);
        }
    }

    public static class LineItemFields extends FieldSelection<LineItemFields> {
        public LineItemFields(StringBuilder builder) {
            super(builder);
        }
    }

    public static class ProductFields extends api.Schema.ProductQuery {
        public ProductFields(StringBuilder builder) {
            super(builder);
        }
    }

    public static class AddressFields extends v9.o_2.g6_2 {
        public AddressFields(StringBuilder builder) {
            super(builder);
        }

        public void field(String name) {
            b(name);
        }

        public void defaultFields() {
            d();
        }
    }

    public static class ImageFields extends storefront.StorefrontSchema.ImageQuery {
        public ImageFields(StringBuilder builder) {
            super(builder);
        }

        public void defaultFields() {
            addDefaultFields();
        }
    }
}
