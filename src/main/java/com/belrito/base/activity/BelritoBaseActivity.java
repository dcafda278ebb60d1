/*
 * Base activity for the screens in this package. Each resume records the activity as the app-wide
 * current context, and the class offers a generic error alert.
 */
package com.belrito.base.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.belrito.R;
import com.belrito.base.service.AppState;
import com.belrito.base.util.AlertDialogHelper;

public class BelritoBaseActivity extends AppCompatActivity {
    public Context getActivityContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is set on every resume, so AppState.currentContext follows whichever subclass came
        // to the front last.
        AppState.currentContext = this;
    }

    public void showErrorAlert() {
        new AlertDialogHelper(this).showAlert(getString(R.string.ann_error_has_occured), getString(R.string.button_title_ok).toUpperCase(), null, false);
    }
}
