/*
 * Passes four strings to b on the given query object, one call each, in argument order.
 */
package androidx.constraintlayout.core.state;

public final class p_2 {
    public static void a(v9.o_2.g6_2 query, String first, String second, String third, String fourth) {
        query.b(first);
        query.b(second);
        query.b(third);
        query.b(fourth);
    }
}
