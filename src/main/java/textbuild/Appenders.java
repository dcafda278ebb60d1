/*
 * Forwards its four values unchanged and in order to a7.c_2.b.
 */
package textbuild;

public final class Appenders {
    public static void appendSequence(StringBuilder builder, String first, char second, char third, String last) {
        a7.c_2.b(builder, first, second, third, last);
    }
}
