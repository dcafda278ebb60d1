/*
 * Forwards to p1.x_2.a, which appends first, text, second and last in that order.
 */
package querytext;

public final class ClosingAppender {
    public static void append(StringBuilder builder, char first, String text, char second, char last) {
        p1.x_2.a(builder, first, text, second, last);
    }
}
