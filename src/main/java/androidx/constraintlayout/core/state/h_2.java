/*
 * Writes a cart line selection into the query text held in line.a. It selects id, quantity and
 * cost, where cost selects totalAmount with amount and currencyCode. It also selects merchandise,
 * whose body is written into the same buffer under the type name ProductVariant. That body holds
 * id and title, price with amount and currencyCode, image with url, and product with id, title and
 * handle.
 */
package androidx.constraintlayout.core.state;

public final class h_2 {
    public static final h_2 i = new h_2();

    public void a(v9.o_2.q_2 line) {
        line.b("id");
        line.b("quantity");
        line.b("merchandise");
        line.a.append('{');
        new v9.o_2.x6_2(line.a).c("ProductVariant");
        v9.o_2.x9_2 variant = new v9.o_2.x9_2(line.a);
        variant.b("id");
        variant.b("title");
        variant.b("price");
        line.a.append("{amount,currencyCode}");
        variant.b("image");
        line.a.append("{url}");
        variant.b("product");
        line.a.append("{id,title,handle}").append("}}");
        line.b("cost");
        line.a.append("{totalAmount{amount,currencyCode}}");
    }
}
