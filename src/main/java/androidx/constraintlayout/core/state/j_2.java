/*
 * Appends a character, a string, another character and a final string to the builder.
 */
package androidx.constraintlayout.core.state;

public final class j_2 {
    public static void a(StringBuilder builder, char first, String text, char second, String last) {
        builder.append(first).append(text).append(second).append(last);
    }
}
