/*
 * Appends four characters to the builder, in argument order.
 */
package androidx.viewpager2.adapter;

public final class a_2 {
    public static void d(StringBuilder builder, char first, char second, char third, char fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }
}
