/*
 * Shows the order note layout and attaches a BackClickListener created with 0 to the back button;
 * it keeps no state.
 */
package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.R;

public class CommonOrderNoteActivity extends BelritoBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_note);
        findViewById(R.id.backButton).setOnClickListener(new BackClickListener(this, 0));
    }
}
