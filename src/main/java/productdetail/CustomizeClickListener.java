package productdetail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CustomizeProductDetailActivity;

public class CustomizeClickListener implements View.OnClickListener {
    private final Activity activity;
    private final String productIdNumber;

    public CustomizeClickListener(Activity activity, String productIdNumber) {
        this.activity = activity;
        this.productIdNumber = productIdNumber;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CustomizeProductDetailActivity.class);
        intent.putExtra("productId", Long.parseLong(productIdNumber));
        activity.startActivityForResult(intent, 700);
    }
}
