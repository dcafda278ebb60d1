/*
 * Immutable event carrying the url of a chosen media item.
 */
package events;

public class MediaSelectEvent {
    public final String url;

    public MediaSelectEvent(String url) {
        this.url = url;
    }
}
