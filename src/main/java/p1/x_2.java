/*
 * Appends first, text, second and last to the builder in that order; '(', "a", ')', '}' adds
 * "(a)}".
 */
package p1;

public final class x_2 {
    public static void a(StringBuilder builder, char first, String text, char second, char last) {
        builder.append(first).append(text).append(second).append(last);
    }
}
