// Stands in for the Storefront SDK's generated schema under the names the search and product-list files use.
package api;

import graphql.*;

import java.util.List;

public final class Schema {
    public static QueryBuilder query(List<Directive> directives, QueryDefinition definition) {
        QueryBuilder query = new QueryBuilder(v9.o_2.open(directives));
        definition.define(query);
        query.buffer.append('}');
        return query;
    }

    public interface SelectionQuery {
        void startField(String field);
    }

    public interface QueryDefinition {
        void define(QueryBuilder query);
    }

    public interface ProductQueryDefinition {
        void define(ProductQuery query);
    }

    public static class QueryBuilder extends v9.o_2.ga_2 {
        public final StringBuilder buffer;

        public QueryBuilder(StringBuilder buffer) {
            super(buffer);
            this.buffer = buffer;
        }

        public class ProductsArguments extends querybuilder.ArgumentsBuilder {
            public ProductsArguments(StringBuilder buffer) {
                super(buffer);
            }
        }
    }

    public static class ProductQuery extends querysupport.FieldSelection<ProductQuery> {
        public ProductQuery(StringBuilder builder) {
            super(builder);
        }
    }

    /**
     * Only PRICE exists in this stub; the SDK's ProductSortKeys also has keys such as TITLE and
     * BEST_SELLING.
     */
    public enum ProductSortKeys { PRICE }

    public enum PredictiveSearchType { COLLECTION, PRODUCT, QUERY }

    public enum SearchableField { TITLE, BODY, PRODUCT_TYPE, AUTHOR, VENDOR, TAG, VARIANTS_TITLE, VARIANTS_SKU, VARIANTS_BARCODE }

    public static class PredictiveSearchResult extends ResponseObject {
    }

    public static class SortOption extends ResponseObject {
    }
}
