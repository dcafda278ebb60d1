/*
 * Appends a string followed by three characters to the builder, in that order.
 */
package androidx.constraintlayout.core;

public final class a_2 {
    public static void b(StringBuilder builder, String text, char first, char second, char third) {
        builder.append(text).append(first).append(second).append(third);
    }
}
