package androidx.constraintlayout.core.state;

// R8 outline: appends its arguments in order.
public final class j_2 {
    public static void a(StringBuilder builder, char first, String text, char second, String last) {
        builder.append(first);
        builder.append(text);
        builder.append(second);
        builder.append(last);
    }
}
