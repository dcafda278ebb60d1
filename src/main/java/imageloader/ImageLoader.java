/*
 * Thin Glide wrapper. with binds a request manager to a context, and each load call wraps Glide's
 * builder in an ImageRequest that the caller configures and then finishes with into.
 */
package imageloader;

import android.content.Context;

import com.bumptech.glide.*;

public final class ImageLoader {

    private final RequestManager requestManager;

    private ImageLoader(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static ImageLoader with(Context context) {
        // Glide ties the lifetime of requests to the given context.
        return new ImageLoader(Glide.with(context));
    }

    public ImageRequest loadUrl(String url) {
        return new ImageRequest(requestManager.load(url));
    }

    public ImageRequest loadResource(int resourceId) {
        return new ImageRequest(requestManager.load(resourceId));
    }
}
