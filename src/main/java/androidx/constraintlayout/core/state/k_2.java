/*
 * Appends two strings to the builder, joined by a single separator character.
 */
package androidx.constraintlayout.core.state;

public final class k_2 {
    public static void b(StringBuilder builder, String first, char separator, String last) {
        builder.append(first).append(separator).append(last);
    }
}
