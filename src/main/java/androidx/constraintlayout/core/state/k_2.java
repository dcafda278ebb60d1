package androidx.constraintlayout.core.state;

// R8 outline: appends its arguments in order.
public final class k_2 {
    public static void b(StringBuilder builder, String first, char separator, String last) {
        builder.append(first);
        builder.append(separator);
        builder.append(last);
    }
}
