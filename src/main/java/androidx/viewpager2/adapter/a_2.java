package androidx.viewpager2.adapter;

// R8 outline: appends its arguments in order.
public final class a_2 {
    public static void d(StringBuilder builder, char first, char second, char third, char fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }
}
