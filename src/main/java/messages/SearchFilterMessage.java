/*
 * Carries a fixed kind string and a payload that can be set or replaced after construction.
 */
package messages;

public final class SearchFilterMessage {
    public final String kind;
    public Object payload;

    public SearchFilterMessage(String kind) {
        this.kind = kind;
    }
}
