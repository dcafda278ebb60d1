/*
 * Opens the customize screen for the product and waits for a result under request code 700. It
 * passes the product's numeric id, the quantity typed in the amount field and, when a variant is
 * chosen, that variant's id number.
 */
package productdetail;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.util.CommonFunctions;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

public class CustomizeClickListener implements View.OnClickListener {
    private final Theme1ProductDetailActivity activity;
    private final String productIdNumber;

    public CustomizeClickListener(Theme1ProductDetailActivity activity, String productIdNumber) {
        this.activity = activity;
        this.productIdNumber = productIdNumber;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CustomizeProductDetailActivity.class);
        // productIdNumber must hold a decimal long and the amount field a decimal int; otherwise
        // the click throws NumberFormatException.
        intent.putExtra("productId", Long.parseLong(productIdNumber));
        if (activity.getVariantToAdd() != null) {
            // The variantId extra is present only when a variant to add exists, so the receiving
            // screen has to handle it being absent.
            intent.putExtra("variantId", CommonFunctions.getIdNumber(new y9.e_2(activity.getVariantToAdd().shopifyId)));
        }
        intent.putExtra("quantity", Integer.parseInt(activity.ammount.getText().toString()));
        activity.startActivityForResult(intent, 700);
    }
}
