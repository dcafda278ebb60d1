/*
 * Appends two characters, a string and then a closing character to the builder, in that order.
 */
package a6;

public final class c_2 {
    public static void b(StringBuilder builder, char first, char second, String text, char last) {
        builder.append(first).append(second).append(text).append(last);
    }
}
