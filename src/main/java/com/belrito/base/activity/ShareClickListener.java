/*
 * Shares the current product as plain text through the system chooser, with the title as subject.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.view.View;

import com.belrito.base.R;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

public final class ShareClickListener implements View.OnClickListener {
    public final Theme1ProductDetailActivity activity;

    public ShareClickListener(Theme1ProductDetailActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, activity.product.getTitle());
        // The body is the title alone when there is no online store URL, otherwise the title, a
        // newline and the URL.
        send.putExtra(Intent.EXTRA_TEXT, activity.product.getTitle()
                + (activity.product.onlineStoreUrl == null ? "" : "\n" + activity.product.onlineStoreUrl));
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_product)));
    }
}
