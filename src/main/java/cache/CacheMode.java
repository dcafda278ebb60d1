/*
 * Maps a cache mode to a Glide disk cache strategy; SOURCE uses DiskCacheStrategy.DATA.
 */
package cache;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public enum CacheMode {
    SOURCE(DiskCacheStrategy.DATA);

    public final DiskCacheStrategy strategy;

    CacheMode(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
