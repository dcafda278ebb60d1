package com.belrito.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belrito.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogHelperTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTitleMessageAndButtonAndRunsTheActionOnClose() {
        AtomicBoolean ran = new AtomicBoolean();
        new AlertDialogHelper(activity).show(R.drawable.chat_button_chat, "WARNING", "Out of stock",
                activity.getString(R.string.button_title_ok).toUpperCase(), () -> ran.set(true), false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("WARNING", text(dialog, R.id.alertTitleTv));
        assertEquals("Out of stock", text(dialog, R.id.alertMessageTv));
        assertEquals("OK", text(dialog, R.id.alertButtonTv));
        dialog.findViewById(R.id.alertButtonTv).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(ran.get());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(ran.get());
    }

    @Test
    public void showAlertHasNoTitleOrIcon() {
        new AlertDialogHelper(activity).showAlert(activity.getString(R.string.ann_error_has_occured), "OK", null, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("An error has occurred", text(dialog, R.id.alertMessageTv));
        assertEquals(View.GONE, dialog.findViewById(R.id.alertTitleTv).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.alertIconIv).getVisibility());
        dialog.findViewById(R.id.alertButtonTv).performClick();
        assertFalse(dialog.isShowing());
    }
}
