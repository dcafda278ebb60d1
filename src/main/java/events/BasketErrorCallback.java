package events;

/** Event: the media pager has a single page, so its indicator is hidden. */
public class BasketErrorCallback {
}
