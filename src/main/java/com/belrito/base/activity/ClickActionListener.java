package com.belrito.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import scanner.ScanIntentBuilder;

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
                ScanIntentBuilder scanIntent = new ScanIntentBuilder(activity);
                scanIntent.captureActivity = CaptureActivityPortrait.class;
                scanIntent.setOrientationLocked(false);
                scanIntent.initiateScan();
            break;
            }
            case 1: {
                CommonWebCheckoutActivity target =
                        (CommonWebCheckoutActivity) this.target;
                try {
                    target.startActivity(
                            new Intent("android.intent.action.VIEW",
                                    Uri.parse(target.webView.getUrl())));
                } catch (Exception ignored) {
                }
            break;
            }
            default: {
                com.google.android.exoplayer2.w_2 player =
                        (com.google.android.exoplayer2.w_2) target;
                player.Y(player.S() - 10000L);
            break;
            }
        }
    }

}
