/*
 * Drives the preview, login, language, review, address, password-reset and showcase screens
 * against the stub ShopServer, which setUp starts with saved customer and preview tokens. Each
 * test clicks through an activity and then waits with TestShop.await: for the loading view to
 * hide, the activity to finish or a dialog to appear. It then checks the preferences, application
 * fields or views that the backend response should have changed. Stopping the server is how the
 * error paths are reached.
 */
package com.belrito.base.activity;

import static com.belrito.TestShop.*;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.setupActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.model.MenuItem;
import com.belrito.base.util.RealmHelper;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.google.gson.Gson;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class BackendScreensTest {
    final BelritoApplication app = BelritoApplication.instance;

    @Before
    public void setUp() throws Exception {
        start();
        // Saved before each test. Individual tests then clear or override these tokens.
        app.preferences.edit().putString("customerAccessToken", "customer-token-1").putString("previewAccessToken", "preview-token-1").commit();
    }

    @Test
    public void scanRowsOpenTheirSectionsAfterThePreviewLogin() {
        var activity = setupActivity(ScanActivity.class);
        // While app.previewAccessToken is unset, the row routes to the preview login with
        // from=message. The later test shows the login uses that value to pick the section it
        // opens next.
        activity.findViewById(R.id.messageRow).performClick();
        var intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonPreviewLoginActivity.class.getName() + "message", intent.getComponent().getClassName() + intent.getStringExtra("from"));
        // Setting the field, not the saved preference, is what lets the next rows go straight to
        // the preview web view.
        app.previewAccessToken = "preview-token-1";
        activity.findViewById(R.id.yourProfileRow).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonPreviewWebViewActivity.class.getName() + "your_profile", intent.getComponent().getClassName() + intent.getStringExtra("from"));
        activity.findViewById(R.id.pushNotificationRow).performClick();
        assertEquals("push_notification", shadowOf(activity).getNextStartedActivity().getStringExtra("from"));
    }

    @Test
    public void openPreviewAppliesTheSavedTokensStore() throws Exception {
        // Saved beforehand so the test can check that opening a preview leaves the selected store
        // at s1.
        app.preferences.edit().putString("multiStoreSelectedStore", "s1").commit();
        var activity = setupActivity(ScanActivity.class);
        activity.findViewById(R.id.openPreviewButton).performClick();
        // Loading hides once the preview request finishes. A new ScanActivity afterwards still
        // shows the preview's name, so the result was saved rather than kept only on the first
        // activity.
        await(() -> activity.loadingView.getVisibility() == View.GONE);
        assertEquals("Preview of Belrito", app.previewInfo);
        assertEquals("{\"theme\":\"theme1\"}", activity.previewData);
        assertEquals("s1", app.preferences.getString("multiStoreSelectedStore", null));
        var reopened = setupActivity(ScanActivity.class);
        assertEquals(View.VISIBLE, reopened.previewLayout.getVisibility());
        assertEquals("Belrito Preview", reopened.previewName.getText().toString());
    }

    @Test
    public void failedAuthenticationResetsThePreview() throws Exception {
        var activity = setupActivity(ScanActivity.class);
        // An unknown token fails authentication. The overlay stays hidden, the token is still
        // stored as given, hasPreview is saved as false, and the first StoreApp log line names the
        // failed endpoint.
        activity.openPreview("unknown");
        await(() -> activity.loadingView.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.previewOverlay.getVisibility());
        assertEquals("unknown", app.preferences.getString("previewAccessToken", null));
        assertFalse(app.preferences.getBoolean("hasPreview", true));
        assertTrue(ShadowLog.getLogsForTag("StoreApp").get(0).msg.startsWith("/authenticate/preview failed"));
    }

    /**
     * Opens the preview login as if coming from the message section and submits a fixed email with
     * the given password. The click only starts the request, so callers wait for its outcome.
     */
    CommonPreviewLoginActivity login(String password) {
        var activity = open(CommonPreviewLoginActivity.class, "from", "message");
        activity.emailText.setText("owner@example.com");
        activity.passwordText.setText(password);
        activity.findViewById(R.id.loginButton).performClick();
        return activity;
    }

    @Test
    public void previewLoginKeepsTheCredentialsAndOpensTheSection() throws Exception {
        var activity = login("secret");
        // On success the login finishes with result code -1 (RESULT_OK), stores the password,
        // takes the name from the response and starts the section named in from.
        await(activity::isFinishing);
        assertEquals("secret", app.preferences.getString("password", null));
        assertEquals("Shop Owner", app.previewName);
        assertEquals(-1, shadowOf(activity).getResultCode());
        assertEquals("message", shadowOf(activity).getNextStartedActivity().getStringExtra("from"));
    }

    @Test
    public void wrongPasswordShowsTheWrongCredentialsAlert() throws Exception {
        var activity = login("wrong");
        assertEquals("Wrong email or password", alertMessage());
        // The progress layout must be hidden by the time the alert shows.
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
    }

    @Test
    public void scannedTokenOpensItsPreview() throws Exception {
        // Cleared preferences leave no saved tokens, so the token has to come from the scan
        // result.
        app.preferences.edit().clear().commit();
        var activity = setupActivity(CommonPreviewLoginActivity.class);
        activity.findViewById(R.id.scanButton).performClick();
        var started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivityPortrait.class.getName(), started.intent.getComponent().getClassName());
        // Returns the scanner's result as RESULT_OK with the token in SCAN_RESULT. The login then
        // starts ScanActivity, which loads that preview and saves the token.
        shadowOf(activity).receiveResult(started.intent, -1, new Intent().putExtra("SCAN_RESULT", "preview-token-1"));
        var scan = Robolectric.buildActivity(ScanActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        await(() -> scan.loadingView.getVisibility() == View.GONE);
        assertEquals("Belrito Preview", scan.previewName.getText().toString());
        assertEquals("preview-token-1", app.preferences.getString("previewAccessToken", null));
    }

    @Test
    public void appliedLanguageIsKeptOnceTheBackendConfirmsIt() throws Exception {
        var activity = setupActivity(CommonChooseLanguageAndCurrencyActivity.class);
        // Choosing the second language is expected to save DE. The progress dialog captured right
        // after the click must be dismissed by the time the activity finishes.
        activity.languageSpinner.setSelection(1);
        activity.findViewById(R.id.applyButton).performClick();
        var progress = ShadowDialog.getLatestDialog();
        await(activity::isFinishing);
        assertFalse(progress.isShowing());
        assertEquals("DE", app.preferences.getString("language", null));
    }

    @Test
    public void reviewListShowsTheProductsReviewsOrTheErrorAlert() throws Exception {
        var activity = open(CommonReviewListActivity.class, "productId", "1");
        await(() -> activity.progressView.getVisibility() == View.GONE);
        RecyclerView list = activity.findViewById(R.id.reviewList);
        // Laying the list out at 480x800 creates its rows. Product 1 is expected to have two
        // reviews, and the second row's text2 is checked.
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        assertEquals("Soft linen.", ((TextView) list.getChildAt(1).findViewById(android.R.id.text2)).getText().toString());
        // With the server stopped, a second screen for the same product shows the generic error
        // alert.
        server.stop();
        open(CommonReviewListActivity.class, "productId", "1");
        assertEquals("An error has occurred", alertMessage());
    }

    @Test
    public void addressBookListsTheAddressesDeletesOneAfterAskingAndItsDialogResultClosesTheDialogAndReportsTheError() throws Exception {
        var activity = setupActivity(CommonChooseAdressActivity.class);
        // Waits for two addresses. Deleting the second one asks for confirmation first, and after
        // the positive button the list drops to one address.
        await(() -> activity.adapter.getItemCount() == 2);
        RecyclerView list = activity.findViewById(R.id.addressList);
        list.layout(0, 0, 480, 800);
        list.getChildAt(1).findViewById(R.id.deleteButton).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> activity.adapter.getItemCount() == 1);
        list.layout(0, 0, 480, 800);
        assertEquals("Main St 1, Springfield", ((TextView) list.getChildAt(0).findViewById(R.id.addressText)).getText().toString());
        // A shown dialog is passed in so the test can check that a false result both dismisses it
        // and shows the error alert.
        var progress = new AlertDialog.Builder(activity).setMessage("…").show();
        new MultiCallbackHandler(activity, progress).onResult(false, new Object[0]);
        assertEquals("An error has occurred", alertMessage());
        assertFalse(progress.isShowing());
    }

    @Test
    public void loginsForgotPasswordTellsTheResetEmailWasSent() throws Exception {
        var login = setupActivity(CommonLoginActivity.class);
        // On the login screen the scanButton id leads to the forgot-password screen, whose intent
        // is then used to build that activity.
        login.findViewById(R.id.scanButton).performClick();
        var activity = Robolectric.buildActivity(CommonForgotPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        activity.emailText.setText("ada@example.com");
        activity.findViewById(R.id.sendButton).performClick();
        // The message text stays empty until the reset request completes, and then holds the sent
        // string resource.
        await(() -> activity.messageText.length() > 0);
        assertEquals(activity.getString(R.string.forgot_password_sent), activity.messageText.getText().toString());
    }

    @Test
    public void showcaseEntryOpensItsPageReadThroughTheStoreService() throws Exception {
        // Seeds one showcase menu item with lenient Gson JSON (unquoted keys, single quotes), so
        // clicking menu entry 0 opens it.
        RealmHelper.saveAll(List.of(new Gson().fromJson("{menuId:m0,type:showcase,url:'/pages/size-guide'}", MenuItem.class)));
        var main = setupActivity(Theme1MainActivity.class);
        shadowOf(main).clickMenuItem(0);
        var activity = Robolectric.buildActivity(CommonShowcaseUrlActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The page is loaded into the web view as a data URL. The part after the first comma is
        // Base64-decoded to check that it contains the stub page's HTML.
        await(() -> String.valueOf(shadowOf(activity.webView).getLastLoadedUrl()).startsWith("data:"));
        String url = shadowOf(activity.webView).getLastLoadedUrl();
        assertTrue(new String(Base64.decode(url.substring(url.indexOf(',') + 1), 0)).contains("<p>S, M, L.</p>"));
    }
}
