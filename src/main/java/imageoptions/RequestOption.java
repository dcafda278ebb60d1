/*
 * Wraps Glide RequestOptions; DEFAULT holds one shared instance with no settings applied.
 */
package imageoptions;

import com.bumptech.glide.request.RequestOptions;

public final class RequestOption {

    public static final RequestOption DEFAULT = new RequestOption(new RequestOptions());

    public final RequestOptions options;

    public RequestOption(RequestOptions options) {
        this.options = options;
    }
}
