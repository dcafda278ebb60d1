/*
 * Appends a string, two characters and then a final string to the builder, in that order.
 */
package a7;

public final class c_2 {
    public static void b(StringBuilder builder, String first, char second, char third, String last) {
        builder.append(first).append(second).append(third).append(last);
    }
}
