package querytext;

// R8 outline: appends its arguments in order.
public final class ArgumentAppender {
    public static void append(StringBuilder builder, char first, String name, char separator, Integer value) {
        builder.append(first);
        builder.append(name);
        builder.append(separator);
        builder.append(value);
    }
}
