/*
 * Opens an email composer addressed to the shop's stored email, with the product title in the
 * subject line.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrito.base.R;
import com.belrito.base.util.RealmHelper;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import io.realm.Realm;

public final class FeedbackClickListener implements View.OnClickListener {
    public final Theme1ProductDetailActivity activity;

    public FeedbackClickListener(Theme1ProductDetailActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // ACTION_SENDTO with a mailto URI limits handlers to mail apps.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + RealmHelper.getShop(Realm.getDefaultInstance()).email));
        // The subject reads as the localized feedback label, a colon and the title, e.g.
        // "Feedback: Red Scarf".
        mail.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_subject) + ": " + activity.product.getTitle());
        activity.startActivity(mail);
    }
}
