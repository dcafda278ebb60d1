package cache;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Disk cache modes by their Glide 3 names; SOURCE keeps the original data (Glide 4's DATA). */
public enum CacheMode {
    SOURCE(DiskCacheStrategy.DATA);

    public final DiskCacheStrategy strategy;

    CacheMode(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
