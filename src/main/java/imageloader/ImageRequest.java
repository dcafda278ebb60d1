/*
 * Mutable wrapper around a Glide request. Callers set the placeholder, error and cache fields and
 * apply options, and into folds those settings in and starts loading into an image view.
 */
package imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;

import cache.CacheMode;
import imageoptions.RequestOption;

public final class ImageRequest {

    public int placeholderId;
    public int errorId;
    public CacheMode cacheMode;
    private RequestBuilder<Drawable> builder;

    ImageRequest(RequestBuilder<Drawable> builder) {
        this.builder = builder;
    }

    /**
     * Options are applied at once, while the public fields take effect only in into, so they can
     * be set in any order before that call.
     */
    public ImageRequest apply(RequestOption option) {
        builder = builder.apply(option.options);
        return this;
    }

    public void into(ImageView imageView) {
        // Zero means unset, since 0 is never a valid Android resource id.
        if (placeholderId != 0) {
            builder = builder.placeholder(placeholderId);
        }
        if (errorId != 0) {
            builder = builder.error(errorId);
        }
        // A null cacheMode keeps Glide's default disk cache strategy.
        if (cacheMode != null) {
            builder = builder.diskCacheStrategy(cacheMode.strategy);
        }
        builder.into(imageView);
    }
}
