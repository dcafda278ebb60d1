package com.belrito.base.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/** The QR scanner, held in portrait by the manifest. */
public class CaptureActivityPortrait extends CaptureActivity {
}
