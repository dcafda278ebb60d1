package a7;

// R8 outline: appends its arguments in order.
public final class c_2 {
    public static void b(StringBuilder builder, String first, char second, char third, String last) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(last);
    }
}
