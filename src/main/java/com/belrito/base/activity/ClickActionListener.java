/*
 * Shared click listener where the mode picks one of three actions on the target object. Mode 0
 * starts a ZXing barcode scan from the preview login screen. Mode 1 opens the checkout web view's
 * current address in an external viewer. Any other mode rewinds an ExoPlayer. The target must be
 * of the type its mode casts to, or onClick throws ClassCastException.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.zxing.integration.android.IntentIntegrator;

public final class ClickActionListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public ClickActionListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                CommonPreviewLoginActivity activity =
                        (CommonPreviewLoginActivity) this.target;
                IntentIntegrator scanIntent = new IntentIntegrator(activity);
                // The scan uses the portrait capture activity and leaves orientation unlocked.
                scanIntent.setCaptureActivity(CaptureActivityPortrait.class);
                scanIntent.setOrientationLocked(false);
                scanIntent.initiateScan();
            break;
            }
            case 1: {
                CommonWebCheckoutActivity target =
                        (CommonWebCheckoutActivity) this.target;
                // Any failure is swallowed, so the click then does nothing. This covers a null
                // page address, which makes Uri.parse throw, and the case where no app handles
                // ACTION_VIEW.
                try {
                    target.startActivity(
                            new Intent("android.intent.action.VIEW",
                                    Uri.parse(target.webView.getUrl())));
                } catch (Exception ignored) {
                }
            break;
            }
            default: {
                com.google.android.exoplayer2.ExoPlayer player =
                        (com.google.android.exoplayer2.ExoPlayer) target;
                // Seeks 10000 ms back from the current position, so 25000 becomes 15000.
                player.seekTo(player.getCurrentPosition() - 10000L);
            break;
            }
        }
    }

}
