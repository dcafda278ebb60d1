package com.belrito.base.activity;

import static com.belrito.base.activity.ScanTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

    @Before
    public void setUp() throws Exception {
        ScanTestSupport.useShopServer();
        BelritoApplication.instance.preferences.edit().putString("customerAccessToken", "customer-token-1").commit();
    }

    CommonChooseAdressActivity addressBook() throws Exception {
        CommonChooseAdressActivity activity = Robolectric.setupActivity(CommonChooseAdressActivity.class);
        await(() -> activity.adapter.getItemCount() > 0);
        return activity;
    }

    @Test
    public void theShopsAddressesFillTheList() throws Exception {
        CommonChooseAdressActivity activity = addressBook();
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        RecyclerView list = activity.findViewById(R.id.addressList);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("Main St 1, Springfield", ((TextView) list.getChildAt(0).findViewById(R.id.addressText)).getText().toString());
    }

    @Test
    public void deletingAnAddressAsksFirst() throws Exception {
        CommonChooseAdressActivity activity = addressBook();
        RecyclerView list = activity.findViewById(R.id.addressList);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(1).findViewById(R.id.deleteButton).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete this address?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("CANCEL", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(View.VISIBLE, activity.progressLayout.getVisibility());
        await(() -> activity.adapter.getItemCount() == 1);
        list.layout(0, 0, 480, 800);
        assertEquals("Main St 1, Springfield", ((TextView) list.getChildAt(0).findViewById(R.id.addressText)).getText().toString());
    }

    @Test
    public void forgotPasswordTellsTheResetEmailWasSent() throws Exception {
        CommonForgotPasswordActivity activity = Robolectric.setupActivity(CommonForgotPasswordActivity.class);
        ((EditText) activity.findViewById(R.id.emailText)).setText("ada@example.com");
        activity.findViewById(R.id.sendButton).performClick();
        await(() -> activity.messageText.length() > 0);
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        assertEquals(activity.getString(R.string.forgot_password_sent), activity.messageText.getText().toString());
    }

    @Test
    public void addressDialogResultClosesTheDialogAndReportsTheError() {
        CommonChooseAdressActivity activity = Robolectric.setupActivity(CommonChooseAdressActivity.class);
        AlertDialog progress = new AlertDialog.Builder(activity).setMessage("…").show();
        new MultiCallbackHandler(activity, progress).onResult(false, new Object[0]);
        assertTrue(progress.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        View alert = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("An error has occurred", ((TextView) alert.findViewById(com.belrito.base.R.id.alertMessageTv)).getText().toString());
    }
}
