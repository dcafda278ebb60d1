/*
 * Appends two strings with a separator character between them, then one trailing character.
 */
package androidx.constraintlayout.core.state;

public final class l_2 {
    public static void a(StringBuilder builder, String first, char separator, String second, char last) {
        builder.append(first).append(separator).append(second).append(last);
    }
}
