/*
 * Shows the text passed in the order extra and gives the back button a ClickDispatcher created
 * with 0.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.belrito.R;

public class CommonOrderDetailActivity extends BelritoBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ((TextView) findViewById(R.id.orderText)).setText(getIntent().getStringExtra("order"));
        findViewById(R.id.backButton).setOnClickListener(new ClickDispatcher(this, 0));
    }
}
