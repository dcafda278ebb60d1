/*
 * Immutable holder pairing a media item with a long position value.
 */
package events;

import com.belrito.base.model.Media;

public class BasketRefreshCallback {
    public final Media media;
    public final long position;

    public BasketRefreshCallback(Media media, long position) {
        this.media = media;
        this.position = position;
    }
}
