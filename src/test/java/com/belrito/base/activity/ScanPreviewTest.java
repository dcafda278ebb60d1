package com.belrito.base.activity;

import static com.belrito.base.activity.ScanTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScanPreviewTest {
    SharedPreferences preferences;

    @Before
    public void setUp() throws Exception {
        ScanTestSupport.useShopServer();
        preferences = BelritoApplication.instance.preferences;
    }

    ScanActivity scan() {
        return Robolectric.setupActivity(ScanActivity.class);
    }

    Intent clickRow(int row) {
        ScanActivity activity = scan();
        activity.findViewById(row).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void messagesRowAsksForThePreviewLoginFirst() {
        Intent intent = clickRow(R.id.messageRow);
        assertEquals(CommonPreviewLoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("message", intent.getStringExtra("from"));
    }

    @Test
    public void yourProfileRowOpensThePreviewPage() {
        BelritoApplication.instance.previewAccessToken = "preview-token-1";
        Intent intent = clickRow(R.id.yourProfileRow);
        assertEquals(CommonPreviewWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("your_profile", intent.getStringExtra("from"));
    }

    @Test
    public void pushNotificationRowOpensItsSection() {
        assertEquals("push_notification", clickRow(R.id.pushNotificationRow).getStringExtra("from"));
    }

    @Test
    public void openPreviewAppliesTheSavedTokensStore() throws Exception {
        preferences.edit().putString("previewAccessToken", "preview-token-1").putString("multiStoreSelectedStore", "s1").commit();
        ScanActivity activity = scan();
        activity.findViewById(R.id.openPreviewButton).performClick();
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        await(() -> activity.loadingView.getVisibility() == View.GONE);
        assertEquals("Preview of Belrito", BelritoApplication.instance.previewInfo);
        assertEquals("{\"theme\":\"theme1\"}", activity.previewData);
        assertEquals("s1", preferences.getString("multiStoreSelectedStore", null));
        assertTrue(preferences.getBoolean("hasPreview", false));
        assertEquals("Belrito Preview", preferences.getString("previewStoreName", null));
        assertEquals(View.VISIBLE, activity.previewLayout.getVisibility());
        assertEquals("Belrito Preview", ((TextView) activity.findViewById(R.id.previewName)).getText().toString());
    }

    @Test
    public void anotherTokenDropsTheStoreSelection() throws Exception {
        preferences.edit().putString("previewAccessToken", "old-token").putString("multiStoreSelectedStore", "s1").commit();
        ScanActivity activity = scan();
        activity.openPreview("preview-token-1");
        await(() -> preferences.getBoolean("hasPreview", false));
        assertNull(preferences.getString("multiStoreSelectedStore", null));
        assertEquals("preview-token-1", preferences.getString("previewAccessToken", null));
    }

    @Test
    public void failedAuthenticationResetsThePreview() throws Exception {
        preferences.edit().putBoolean("hasPreview", true).commit();
        ScanActivity activity = scan();
        activity.openPreview("unknown-token");
        await(() -> activity.loadingView.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.previewLayout.getVisibility());
        assertEquals(View.GONE, activity.previewOverlay.getVisibility());
        assertEquals("unknown-token", preferences.getString("previewAccessToken", null));
        assertFalse(preferences.getBoolean("hasPreview", true));
        assertEquals(activity.getString(R.string.scan_no_preview), ((TextView) activity.findViewById(R.id.previewName)).getText().toString());
        assertTrue(ShadowLog.getLogsForTag("StoreApp").get(0).msg.startsWith("/authenticate/preview failed"));
    }

    CommonPreviewLoginActivity login(String email, String password) {
        Intent intent = new Intent(BelritoApplication.instance, CommonPreviewLoginActivity.class).putExtra("from", "message");
        CommonPreviewLoginActivity activity = Robolectric.buildActivity(CommonPreviewLoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.emailText)).setText(email);
        ((EditText) activity.findViewById(R.id.passwordText)).setText(password);
        activity.findViewById(R.id.loginButton).performClick();
        return activity;
    }

    @Test
    public void previewLoginKeepsTheCredentialsAndOpensTheSection() throws Exception {
        CommonPreviewLoginActivity activity = login("owner@example.com", "secret");
        await(activity::isFinishing);
        assertEquals("owner@example.com", preferences.getString("email", null));
        assertEquals("secret", preferences.getString("password", null));
        assertEquals("preview-token-1", BelritoApplication.instance.previewAccessToken);
        assertEquals("Shop Owner", BelritoApplication.instance.previewName);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonPreviewWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("message", next.getStringExtra("from"));
    }

    @Test
    public void wrongPasswordShowsTheWrongCredentialsAlert() throws Exception {
        CommonPreviewLoginActivity activity = login("owner@example.com", "wrong");
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Wrong email or password", ((TextView) dialog.findViewById(com.belrito.base.R.id.alertMessageTv)).getText().toString());
        assertEquals("OK", ((TextView) dialog.findViewById(com.belrito.base.R.id.alertButtonTv)).getText().toString());
    }

    @Test
    public void scanQrOpensThePortraitScanner() {
        CommonPreviewLoginActivity activity = Robolectric.setupActivity(CommonPreviewLoginActivity.class);
        activity.findViewById(R.id.scanButton).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivityPortrait.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("com.google.zxing.client.android.SCAN", started.intent.getAction());
        assertFalse(started.intent.getBooleanExtra("SCAN_ORIENTATION_LOCKED", true));
        assertEquals(49374, started.requestCode);
    }
}
