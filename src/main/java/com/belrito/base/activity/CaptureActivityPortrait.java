/*
 * Subclass of the barcode scanner's CaptureActivity that adds no behaviour of its own.
 */
package com.belrito.base.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

public class CaptureActivityPortrait extends CaptureActivity {
}
