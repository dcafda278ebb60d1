/*
 * Click listener that sends a back press to the activity it holds; type 0 casts it to the
 * order-note screen and any other value to the Theme1 main screen.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.theme1.activity.Theme1MainActivity;

public final class BackClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Stored as Object and cast only on click, so an activity whose class does not match type
     * throws ClassCastException at that point.
     */
    public final Object target;

    public BackClickListener(BelritoBaseActivity activity, int type) {
        this.type = type;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CommonOrderNoteActivity commonOrderNoteActivity = (CommonOrderNoteActivity) this.target;
                commonOrderNoteActivity.onBackPressed();
                return;
            default:
                Theme1MainActivity theme1MainActivity = (Theme1MainActivity) this.target;
                theme1MainActivity.onBackPressed();
                return;
        }
    }
}
