/*
 * Serves two uses, each casting the target differently. As a scroll listener on a
 * CommonShowcaseUrlActivity, it slides the bottom bar out on downward scrolls and shows it again
 * on upward scrolls when the web view has history. As a blog query definition, it writes an
 * articles field and uses the target as the pagination cursor.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.base.view.ObservableWebView;

import graphql.Arguments;
import graphql.QueryBuilder;
import storefront.StorefrontSchema;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Hides or shows the showcase bottom bar while the web view scrolls, and builds the blog articles query.
 */
public final class WebViewScrollListener implements ObservableWebView.OnScrollChangedListener {

    /**
     * This is a CommonShowcaseUrlActivity for onScrollChanged, or a String cursor (possibly null)
     * for define.
     */
    public final Object target;

    public WebViewScrollListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        CommonShowcaseUrlActivity commonShowcaseUrlActivity = (CommonShowcaseUrlActivity) this.target;
        // The bar hides only on a downward scroll, when it is visible and not already
        // animating out.
        if (commonShowcaseUrlActivity.isHidingBar || scrollY <= oldScrollY || commonShowcaseUrlActivity.bottomBar.getVisibility() == View.GONE) {
            // On an upward scroll, the bar comes back only when it is not visible and the page can
            // go back or forward. On a page without history it stays hidden.
            if (oldScrollY > scrollY && commonShowcaseUrlActivity.bottomBar.getVisibility() != View.VISIBLE && (commonShowcaseUrlActivity.webView.canGoBack() || commonShowcaseUrlActivity.webView.canGoForward())) {
                commonShowcaseUrlActivity.showBottomBar();
            }
            return;
        }
        // The flag is set before the animation starts, so scroll events that arrive during the
        // slide-out take the early-return path instead of starting a second animation.
        // WebViewAnimationListener clears the flag when the animation ends.
        commonShowcaseUrlActivity.isHidingBar = true;
        YoYo.AnimationComposer composer = YoYo.with(Techniques.SlideOutDown);
        // The slide-out uses the activity's animationDuration, and the listener hides the bar for
        // good once the animation is done.
        composer.duration(commonShowcaseUrlActivity.animationDuration);
        WebViewAnimationListener animationListener = new WebViewAnimationListener(commonShowcaseUrlActivity);
        composer.withListener(animationListener);
        composer.playOn(commonShowcaseUrlActivity.bottomBar);
    }

    public void define(StorefrontSchema.BlogQuery blogQuery) {
        String cursor = (String) this.target;
        blogQuery.startField("articles");
        Arguments arguments = blogQuery.new ArticlesArguments(blogQuery.builder);
        // first, sortKey and reverse are fixed, so their null checks always pass, and each page
        // asks for 10 articles sorted by PUBLISHED_AT with reverse true. Only the after argument
        // depends on the cursor, and it is left out when the cursor is null, which fetches the
        // first page.
        Integer first = 10;
        if (first != null) {
            arguments.addArgument("first");
            blogQuery.builder.append(first);
        }
        StorefrontSchema.ArticleSortKeys sortKey = StorefrontSchema.ArticleSortKeys.PUBLISHED_AT;
        if (sortKey != null) {
            arguments.addArgument("sortKey");
            blogQuery.builder.append(sortKey.toString());
        }
        Boolean reverse = Boolean.TRUE;
        if (reverse != null) {
            arguments.addArgument("reverse");
            blogQuery.builder.append(reverse);
        }
        if (cursor != null) {
            arguments.addArgument("after");
            QueryBuilder.appendQuotedString(blogQuery.builder, cursor);
        }
        // The closing parenthesis is written only when addArgument opened an argument list. That
        // always happens here because first is always added.
        if (!arguments.empty) {
            arguments.builder.append(')');
        }
        blogQuery.builder.append('{');
        StringBuilder sb = blogQuery.builder;
        // Each page returns pageInfo with hasNextPage and hasPreviousPage, and edges that each
        // carry a cursor and a node. A cursor can be passed back as the target to fetch the
        // following page.
        sb.append("pageInfo").append('{').append("hasNextPage").append(',');
        sb.append("hasPreviousPage").append('}').append(',').append("edges");
        sb.append('{').append("cursor").append(',').append("node");
        sb.append('{');
        QueryBuilder<StorefrontSchema.ArticleQuery> articleQuery = new StorefrontSchema.ArticleQuery(sb);
        // Each article node asks for the author's name, contentHtml, title, tags, onlineStoreUrl
        // and an image with its default fields plus id.
        articleQuery.startField("authorV2");
        sb.append('{');
        sb.append("name");
        sb.append('}');
        articleQuery.startField("contentHtml");
        articleQuery.startField("title");
        articleQuery.startField("tags");
        articleQuery.startField("onlineStoreUrl");
        articleQuery.startField("image");
        sb.append('{');
        StorefrontSchema.ImageQuery imageQuery = new StorefrontSchema.ImageQuery(sb);
        imageQuery.addDefaultFields();
        imageQuery.startField("id");
        // These braces close image, node and edges in that order, and the next line closes
        // articles.
        sb.append('}').append('}').append('}');
        blogQuery.builder.append('}');
    }
}
