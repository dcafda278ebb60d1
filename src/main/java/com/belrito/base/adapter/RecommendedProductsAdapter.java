/*
 * Shows recommended products as fixed-width cards with title, price and image, and opens the
 * product detail screen for a tapped card. Holders look up their views once, so binding only sets
 * text, loads the image and attaches the click listener.
 */
package com.belrito.base.adapter;

import android.content.*;
import android.view.*;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;
import com.belrito.base.model.Product;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.view.BelritoTextView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class RecommendedProductsAdapter extends RecyclerView.Adapter<RecommendedProductsAdapter.CardHolder> {
    private final Context context;
    private final ArrayList<Product> products;

    public RecommendedProductsAdapter(Context context, ArrayList<Product> products) {
        this.context = context;
        this.products = products;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View card = LayoutInflater.from(context).inflate(R.layout.item_product_theme1, parent, false);
        // Cards are 140 dp wide, converted to pixels for the screen density, and as tall as their
        // content.
        card.setLayoutParams(new ViewGroup.LayoutParams(CommonFunctions.dpToPx(context, 140), ViewGroup.LayoutParams.WRAP_CONTENT));
        // The quick add-to-cart control from the shared product layout is hidden on these cards.
        card.findViewById(R.id.quickAddToCartTv).setVisibility(View.GONE);
        return new CardHolder(card);
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        Product product = products.get(position);
        holder.titleTv.setText(product.getTitle());
        holder.priceTv.setText(product.getFormattedPrice());
        // Glide shows the no-product icon if the image cannot be loaded.
        Glide.with(context).load(product.getImageUrl()).error(R.drawable.no_product_icon).into(holder.imageView);
        holder.itemView.setOnClickListener(view -> {
            // The detail activity class comes from CommonFunctions for the "productDetail" key;
            // only the product id travels in the intent.
            Intent intent = new Intent(context, CommonFunctions.getActivityClass("productDetail", true));
            intent.putExtra("productId", product.getProductId());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Caches the card layout's title, price and image views.
     */
    static class CardHolder extends RecyclerView.ViewHolder {
        final BelritoTextView titleTv;
        final BelritoTextView priceTv;
        final ImageView imageView;

        CardHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.itemTitleTv);
            priceTv = itemView.findViewById(R.id.priceTv);
            imageView = itemView.findViewById(R.id.item_img);
        }
    }
}
