package requesttags;

/** Volley tags, so that pending requests of one kind can be cancelled together. */
public final class RequestTags {
    public static final Object suggestion = "suggestion";
}
