/*
 * Appends first, name, separator and value in order; a null value appends the text "null".
 */
package querytext;

public final class ArgumentAppender {
    public static void append(StringBuilder builder, char first, String name, char separator, Integer value) {
        builder.append(first).append(name).append(separator).append(value);
    }
}
