// Stands in for the Storefront SDK's generated schema under its readable names (blog, mutation, cart, address).
package storefront;

import graphql.*;

public final class StorefrontSchema {
    public interface MutationQueryDefinition {
        void define(MutationQuery query);
    }

    public static class MutationQuery extends v9.o_2.s7_2 {
        public MutationQuery(StringBuilder builder) {
            super(builder);
        }
    }

    public static class CartQuery extends v9.o_2.e2_2 {
        public CartQuery(StringBuilder builder) {
            super(builder);
        }
    }

    public static class BlogQuery extends QueryBuilder<BlogQuery> {
        public BlogQuery(StringBuilder builder) {
            super(builder);
        }

        public class ArticlesArguments extends graphql.Arguments {
            public ArticlesArguments(StringBuilder builder) {
                super(builder);
            }
        }
    }

    public enum ArticleSortKeys { PUBLISHED_AT }

    public static class ArticleQuery extends QueryBuilder<ArticleQuery> {
        public ArticleQuery(StringBuilder builder) {
            super(builder);
        }
    }

    public static class ImageQuery extends QueryBuilder<ImageQuery> {
        public ImageQuery(StringBuilder builder) {
            super(builder);
        }

        public void addDefaultFields() {
            startField("url");
            startField("altText");
        }
    }

    public static class MailingAddress extends v9.o_2.c6_2 {
    }

    public static class AppliedGiftCard extends ResponseObject {
        public String getLastCharacters() {
            return (String) get("lastCharacters");
        }
    }

    public static class Cart extends ResponseObject {
        public GraphId getId() {
            return new GraphId((String) get("id"));
        }
    }
}
