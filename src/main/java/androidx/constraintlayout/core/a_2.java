package androidx.constraintlayout.core;

// R8 outline: appends its arguments in order.
public final class a_2 {
    public static void b(StringBuilder builder, String text, char first, char second, char third) {
        builder.append(text);
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }
}
