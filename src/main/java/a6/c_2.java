package a6;

// R8 outline: appends its arguments in order.
public final class c_2 {
    public static void b(StringBuilder builder, char first, char second, String text, char last) {
        builder.append(first);
        builder.append(second);
        builder.append(text);
        builder.append(last);
    }
}
