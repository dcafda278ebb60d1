package androidx.constraintlayout.core.state;

// R8 outline: selects its four fields in order on the address query.
public final class p_2 {
    public static void a(v9.o_2.g6_2 query, String first, String second, String third, String fourth) {
        query.b(first);
        query.b(second);
        query.b(third);
        query.b(fourth);
    }
}
