/*
 * String constant "rebuy", shared as a request tag name.
 */
package tags;

public final class RequestTags {
    public static final String REBUY = "rebuy";
}
