package imageloading;

import android.content.Context;

import com.bumptech.glide.*;

public final class ImageLoader {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
