package com.belrito.base.activity;

import static com.belrito.base.activity.ScanTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LanguageAndReviewsTest {

    @Before
    public void setUp() throws Exception {
        ScanTestSupport.useShopServer();
    }

    @Test
    public void appliedLanguageIsKeptOnceTheBackendConfirmsIt() throws Exception {
        CommonChooseLanguageAndCurrencyActivity activity = Robolectric.setupActivity(CommonChooseLanguageAndCurrencyActivity.class);
        ((Spinner) activity.findViewById(R.id.languageSpinner)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.currencySpinner)).setSelection(1);
        activity.findViewById(R.id.applyButton).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        await(activity::isFinishing);
        assertFalse(progress.isShowing());
        assertEquals("DE", BelritoApplication.instance.preferences.getString("language", null));
        assertEquals("EUR", BelritoApplication.instance.preferences.getString("currency", null));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void reviewListShowsProgressThenTheErrorAlert() throws Exception {
        BelritoApplication.instance.apiClient.l("http://127.0.0.1:1");
        Intent intent = new Intent(BelritoApplication.instance, CommonReviewListActivity.class).putExtra("productId", "1");
        CommonReviewListActivity activity = Robolectric.buildActivity(CommonReviewListActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.progressView.getVisibility());
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(View.GONE, activity.progressView.getVisibility());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("An error has occurred", ((TextView) dialog.findViewById(com.belrito.base.R.id.alertMessageTv)).getText().toString());
        assertEquals("OK", ((TextView) dialog.findViewById(com.belrito.base.R.id.alertButtonTv)).getText().toString());
    }
}
