// Stands in for the Storefront SDK's generated schema (Mobile Buy SDK, not served) under its shrunk names.
package v9;

import graphql.*;

import java.util.*;

public final class o_2 {
    public static ga_2 b(List<Directive> directives, ha_2 definition) {
        ga_2 query = new ga_2(open(directives));
        definition.c(query);
        query.a.append('}');
        return query;
    }

    public static StringBuilder open(List<Directive> directives) {
        StringBuilder builder = new StringBuilder();
        if (directives != null && !directives.isEmpty()) {
            builder.append("query");
            for (Directive directive : directives) {
                builder.append(' ').append(directive);
            }
        }
        return builder.append('{');
    }

    public interface f2_2 {
        void b(e2_2 query);
    }

    public interface t7_2 {
        void b(s7_2 query);
    }

    public interface ha_2 {
        void c(ga_2 query);
    }

    public static class e2_2 extends y9.g_2<e2_2> {
        public e2_2(StringBuilder builder) {
            super(builder);
        }
    }

    public static class d_2 extends y9.g_2<d_2> {
        public d_2(StringBuilder builder) {
            super(builder);
        }
    }

    public static class k4_2 extends y9.g_2<k4_2> {
        public k4_2(StringBuilder builder) {
            super(builder);
        }
    }

    public static class g6_2 extends y9.g_2<g6_2> {
        public g6_2(StringBuilder builder) {
            super(builder);
        }

        public void d() {
            b("id");
        }
    }

    public static class q_2 extends y9.g_2<q_2> {
        public q_2(StringBuilder builder) {
            super(builder);
        }
    }

    public static class x6_2 extends y9.g_2<x6_2> {
        public x6_2(StringBuilder builder) {
            super(builder);
        }
    }

    public static class x9_2 extends y9.g_2<x9_2> {
        public x9_2(StringBuilder builder) {
            super(builder);
        }
    }

    public static class p0_2 extends y9.g_2<p0_2> {
        public p0_2(StringBuilder builder) {
            super(builder);
        }
    }

    public static class c1_2 extends y9.g_2<c1_2> {
        public c1_2(StringBuilder builder) {
            super(builder);
        }
    }

    public static class s7_2 extends y9.g_2<s7_2> {
        public s7_2(StringBuilder builder) {
            super(builder);
        }
    }

    public static class ga_2 extends y9.g_2<ga_2> {
        public ga_2(StringBuilder builder) {
            super(builder);
        }
    }

    public static class v7_2 extends y9.g_2<v7_2> {
        public v7_2(StringBuilder builder) {
            super(builder);
        }

        public void e(api.Schema.ProductQueryDefinition definition) {
            c("Product");
            definition.define(new api.Schema.ProductQuery(a));
            a.append('}');
        }
    }

    public static class c6_2 extends ResponseObject {
        public y9.e_2 getId() {
            return new y9.e_2((String) get("id"));
        }
    }

    public static class f6_2 {
        final Map<String, String> values = new LinkedHashMap<>();

        public f6_2 set(String field, String value) {
            values.put(field, value);
            return this;
        }

        public void a(StringBuilder builder) {
            builder.append('{');
            String separator = "";
            for (Map.Entry<String, String> entry : values.entrySet()) {
                builder.append(separator).append(entry.getKey()).append(':');
                y9.g_2.a(builder, entry.getValue());
                separator = ",";
            }
            builder.append('}');
        }
    }
}
