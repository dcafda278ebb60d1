/*
 * Lowers the quantity in the amount field by one but never below 1: 3 becomes 2, while 1 stays 1.
 */
package productdetail;

import android.view.View;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

public class MinusClickListener implements View.OnClickListener {
    private final Theme1ProductDetailActivity activity;

    public MinusClickListener(Theme1ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The field must hold a decimal int, or parseInt throws on the click.
        int amount = Integer.parseInt(activity.ammount.getText().toString());
        if (amount > 1) {
            activity.ammount.setText(String.valueOf(amount - 1));
        }
    }
}
