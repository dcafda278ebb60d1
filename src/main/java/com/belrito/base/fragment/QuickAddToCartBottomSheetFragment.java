/*
 * Shows a product's title and formatted price in a dialog docked to the bottom of the window.
 * newInstance sets the product on the new instance. It also overwrites the static product id list
 * and position, which every instance shares. Tapping the title goes to FragmentClickListener with
 * code 2.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.*;

import androidx.annotation.*;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.belrito.base.R;
import com.belrito.base.model.Product;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;

import app.ui.wrap.FragmentClickListener;

public class QuickAddToCartBottomSheetFragment extends AppCompatDialogFragment {
    /**
     * Static, so each newInstance call replaces the values left by the previous sheet, whether or
     * not that sheet is still showing.
     */
    public static ArrayList<String> productIdList = new ArrayList<>();
    public static int productPosition;
    public Product product;

    public static QuickAddToCartBottomSheetFragment newInstance(Product product, ArrayList<String> productIds, int position) {
        QuickAddToCartBottomSheetFragment sheet = new QuickAddToCartBottomSheetFragment();
        // The product is held only in a field, not in arguments, so the sheet must be built
        // through newInstance before onCreateView runs.
        sheet.product = product;
        productIdList = productIds;
        productPosition = position;
        return sheet;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_add_to_cart, container, false);
        BelritoTextView title = view.findViewById(R.id.quickAddTitleTv);
        title.setText(product.getTitle());
        title.setOnClickListener(new FragmentClickListener(this, 2));
        ((BelritoTextView) view.findViewById(R.id.quickAddPriceTv)).setText(product.getFormattedPrice());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called after super.onStart so the dialog and its window exist before the gravity is set
        // to BOTTOM.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }
}
