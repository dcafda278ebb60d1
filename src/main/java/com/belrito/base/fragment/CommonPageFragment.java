/*
 * Shows a single shop page by id in a WebView, with a back button and a progress view. The page id
 * comes from the fragment's "pageId" argument and is sent to PageService. Whatever the fetch
 * result, CommonTaskRunnable is then posted to the main looper. When the WebView first finishes
 * loading, the progress view is handed to an AnimationTask once, guarded by the animating flag.
 */
package com.belrito.base.fragment;

import android.os.*;
import android.view.*;
import android.webkit.*;

import com.belrito.base.model.ShopPage;
import com.belrito.base.service.PageService;

import animation.AnimationTask;
import app.ui.wrap.*;
import resources.R;

import java.util.*;

public class CommonPageFragment extends BaseFragment {
    public View progressView;
    /**
     * Set on the first onPageFinished and never cleared here, so only one AnimationTask is ever
     * started per fragment.
     */
    public boolean animating;
    public WebView webView;
    public ShopPage page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_page, container, false);
        progressView = view.findViewById(R.id.progressView);
        webView = view.findViewById(R.id.webView);
        view.findViewById(R.id.backButton).setOnClickListener(new CommonPageBackClickListener(this));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                // onPageFinished can fire more than once for a single WebView, so this guard stops
                // the progress animation from being restarted.
                if (!animating) {
                    animating = true;
                    new AnimationTask(progressView, 300, new CommonPageAnimationListener(CommonPageFragment.this)).start();
                }
            }
        });
        // requireArguments throws if the fragment was created without arguments, so callers must
        // supply a "pageId" argument.
        String pageId = requireArguments().getString("pageId");
        // The success flag is ignored; the runnable is posted to the main looper either way, so
        // CommonTaskRunnable runs on the UI thread whichever thread delivers the callback.
        PageService.fetchPages(new ArrayList<>(Collections.singletonList(pageId)),
                success -> new Handler(Looper.getMainLooper()).post(new CommonTaskRunnable(this, pageId)));
        return view;
    }
}
