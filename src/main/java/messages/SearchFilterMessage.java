package messages;

/** Event bus message asking the search screen to open its SEARCH or FILTER panel. */
public final class SearchFilterMessage {
    public final String kind;
    public Object payload;

    public SearchFilterMessage(String kind) {
        this.kind = kind;
    }
}
