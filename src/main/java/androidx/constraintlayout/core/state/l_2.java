package androidx.constraintlayout.core.state;

// R8 outline: appends its arguments in order.
public final class l_2 {
    public static void a(StringBuilder builder, String first, char separator, String second, char last) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        builder.append(last);
    }
}
