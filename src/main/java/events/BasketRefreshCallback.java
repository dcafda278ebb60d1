package events;

import com.belrito.base.model.Media;

/** Event: play this video full screen from the given position. */
public class BasketRefreshCallback {
    public final Media media;
    public final long position;

    public BasketRefreshCallback(Media media, long position) {
        this.media = media;
        this.position = position;
    }
}
