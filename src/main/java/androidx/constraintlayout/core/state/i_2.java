/*
 * Appends a character, a string and a closing character to the builder, in that order.
 */
package androidx.constraintlayout.core.state;

public final class i_2 {
    public static void a(StringBuilder builder, char first, String text, char last) {
        builder.append(first).append(text).append(last);
    }
}
