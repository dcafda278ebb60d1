package com.belrito.base.activity;

/** One order's details (the scan area's screen; here only what ClickDispatcher calls). */
public class CommonOrderDetailActivity extends BelritoBaseActivity {
}
