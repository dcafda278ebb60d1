/*
 * Fills a text view with a stored category description, looked up by id in the default Realm, but
 * only when fromDatabase is set.
 */
package com.belrito.base.activity;

import android.text.TextUtils;

import com.belrito.base.model.CategoryDetail;
import com.belrito.base.util.DbHelper;
import com.belrito.base.view.BelritoTextView;

import io.realm.Realm;

public final class SetDescriptionTask implements Runnable {
        public final boolean fromDatabase;
        public final String  productId;
        public final BelritoTextView descriptionView;

        public SetDescriptionTask(boolean fromDatabase,
                           String productId,
                           BelritoTextView descriptionView) {
            this.fromDatabase = fromDatabase;
            this.productId = productId;
            this.descriptionView = descriptionView;
        }

        @Override
        public void run() {
            if (fromDatabase) {
                CategoryDetail b =
                        DbHelper.getCategoryDetail(Realm.getDefaultInstance(), productId);
                // A missing record, or a null or empty description, leaves the view's current text
                // as it was.
                if (b != null && !TextUtils.isEmpty(b.getDescription())) {
                    descriptionView.setText(b.getDescription());
                }
            }
        }
    }
