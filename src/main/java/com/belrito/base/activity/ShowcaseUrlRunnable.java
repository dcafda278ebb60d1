/*
 * Runnable that loads a showcase page for a PageLoader through StoreService. It uses url when that
 * is non-null and fallbackUrl otherwise, parsing either one with CommonFunctions.parseUrl, and
 * passes index along with a result callback bound to the loader.
 */
package com.belrito.base.activity;

import com.belrito.base.service.StoreService;
import com.belrito.base.util.CommonFunctions;

import java.util.Objects;

public final class ShowcaseUrlRunnable implements Runnable {

    public final CommonShowcaseUrlActivity.PageLoader loader;

    public final String url;

    public final String fallbackUrl;

    public final int index;

    public ShowcaseUrlRunnable(CommonShowcaseUrlActivity.PageLoader loader, String url, String fallbackUrl, int index) {
        this.loader = loader;
        this.url = url;
        this.fallbackUrl = fallbackUrl;
        this.index = index;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(loader);
        // fallbackUrl is read only when url is null, so an empty but non-null url still wins over
        // the fallback.
        StoreService.execute(StoreService.prepare(url == null ? CommonFunctions.parseUrl(fallbackUrl) : CommonFunctions.parseUrl(url)).value, index, new CommonShowcaseUrlActivity.PageLoader.ResultCallback(loader));
    }
}
