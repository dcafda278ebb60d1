package com.belrito.base.activity;

/** The customer's login, opened with "from" and "menuId" to return to the page asked for. */
public class CommonLoginActivity extends BelritoBaseActivity {
}
