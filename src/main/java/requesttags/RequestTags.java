/*
 * Shared constant that holds the string "suggestion" but is declared as Object rather than String.
 */
package requesttags;

public final class RequestTags {
    public static final Object suggestion = "suggestion";
}
