package p1;

// R8 outline: appends its arguments in order.
public final class x_2 {
    public static void a(StringBuilder builder, char first, String text, char second, char last) {
        builder.append(first);
        builder.append(text);
        builder.append(second);
        builder.append(last);
    }
}
