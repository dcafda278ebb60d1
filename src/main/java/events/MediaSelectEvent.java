package events;

/** Posted when a media item is picked: the detail screen's pager moves to the media with this URL. */
public class MediaSelectEvent {
    public final String url;

    public MediaSelectEvent(String url) {
        this.url = url;
    }
}
