/*
 * Raises the quantity in the amount field by one with no upper limit; the text must parse as an
 * int, and 2147483647 would wrap to -2147483648.
 */
package productdetail;

import android.view.View;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

public class PlusClickListener implements View.OnClickListener {
    private final Theme1ProductDetailActivity activity;

    public PlusClickListener(Theme1ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int amount = Integer.parseInt(activity.ammount.getText().toString());
        activity.ammount.setText(String.valueOf(amount + 1));
    }
}
