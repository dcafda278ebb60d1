/*
 * Binds a list of Product records into RecyclerView rows. onCreateViewHolder inflates each row and
 * sizes its image from the app's theme name and the image shape, and onBindViewHolder fills one
 * position's title, vendor, image, price, stock note and labels. The inner holder wires the
 * quick-add button and the row click. A row click opens product detail when the product is already
 * in the local Realm database, and otherwise fetches it through ApiService behind a loading
 * dialog. The stock and vendor flags are read from app config once per adapter.
 */
package com.belrito.theme1.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.e_2;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import text.TextStyler;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.BaseListAdapter;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.model.FontWeight;
import com.belrito.base.model.Product;
import com.belrito.base.service.ApiService;
import com.belrito.base.util.AnalyticsManager;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.DatabaseHelper;
import com.belrito.base.util.ProductLabelHelper;
import com.belrito.base.view.BelritoTextView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import resources.R;

import imageoptions.RequestOption;

import imageloader.ImageLoader;
import imageloader.ImageRequest;

import cache.CacheMode;


import queries.ProductQuery;

public class Theme1ItemListAdapter extends BaseListAdapter {

    public Context context;
    public ArrayList<Product> items;
    public String sourceName;
    /**
     * Read once when the adapter is built. It is a boxed Boolean that may be null, and
     * onBindViewHolder treats null as false.
     */
    public Boolean showStock = DatabaseHelper.getAppConfig(Realm.getDefaultInstance()).getShowStock();
    public boolean showVendor =false;


    public Theme1ItemListAdapter(Context context,
                                 ArrayList<Product> items, String sourceName) {
        this.context = context;
        this.items = items;
        this.sourceName = sourceName;
        // Replaces the false default. The holder constructor reads this flag, so it applies to
        // rows as they are created.
        this.showVendor = DatabaseHelper.getAppConfig(Realm.getDefaultInstance()).getShowVendor();
    }

    public void addItems(List<Product> items) {
        // A null list is ignored; otherwise the products are appended to the end and the whole
        // list is redrawn.
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ItemListHolder itemHolder = (ItemListHolder) holder;
        itemHolder.titleTv.setText(items.get(position).getTitle());
        // An empty vendor is cleared explicitly because holders are recycled and would otherwise
        // keep showing the previous product's vendor.
        if(!TextUtils.isEmpty(items.get(position).getVendor())) {
            itemHolder.vendorTv.setText(items.get(position).getVendor());
        }else{
            itemHolder.vendorTv.setText("");
        }
        // Stored on the holder so that onClick acts on the product currently bound to this row.
        itemHolder.product = items.get(position);
        // Without an image URL, the local placeholder icon is loaded instead. With a URL, the same
        // icon serves as both the placeholder and the error image.
        if (itemHolder.product.getImageUrl() != null) {
            ImageRequest request = ImageLoader.with(context).loadUrl(itemHolder.product.getImageUrl());
            request.apply(RequestOption.DEFAULT);
            request.placeholderId = R.drawable.no_product_icon;
            request.cacheMode = CacheMode.SOURCE;
            request.errorId = R.drawable.no_product_icon;
            request.into(itemHolder.imageView);
        } else {
            ImageLoader.with(context).loadResource(R.drawable.no_product_icon).into(itemHolder.imageView);
        }

        itemHolder.priceTv.setText(CommonFunctions.formatPrice(itemHolder.product.getPrice(), itemHolder.product.getCompareAtPrice(), null, null, true, false));

        // The price text is always formatted first, then hidden only when both the price and the
        // compare-at price are null.
        if (itemHolder.product.getPrice() == null && itemHolder.product.getCompareAtPrice() == null) {
            itemHolder.priceTv.setVisibility(View.GONE);
        } else {
            itemHolder.priceTv.setVisibility(View.VISIBLE);
        }
        // The stock note shows only for a product that is not available for sale while showStock
        // is true; null or false hides it.
        if(!itemHolder.product.isAvailableForSale() && showStock !=null && showStock) {
            itemHolder.stockTv.setVisibility(View.VISIBLE);
        }else{
            itemHolder.stockTv.setVisibility(View.GONE);
        }

        // Labels are drawn onto the image's root frame on every bind.
        ProductLabelHelper.Companion.addLabels(itemHolder.product, itemHolder.imageRoot, true, 1.0f);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false, since RecyclerView attaches rows itself.
        View rowView = LayoutInflater.from(context).inflate(R.layout.item_product_theme1, viewGroup, false);
        View image = rowView.findViewById(R.id.item_img);
        String shape = BaseListFragment.imageShape;
        ViewGroup.LayoutParams imageParam = image.getLayoutParams();
        String theme = BelritoApplication.instance.getThemeName();
        // The image shape is cached in a static field shared with BaseListFragment and is loaded
        // from the database only on first use.
        if (BaseListFragment.imageShape == null) {
            BaseListFragment.imageShape = DatabaseHelper.getImageShape();
        }
        boolean isSquare = BaseListFragment.imageShape.equals("SQUARE");
        int height = 0, width =0;
        switch (theme) {
            case "theme3":{
                // Two columns with three 10dp gaps, and height is width times 7/5 with the integer
                // division done first. On a 1080-pixel screen where 10dp is 30px, width is (1080 -
                // 90) / 2 = 495 and height is 99 * 7 = 693.
                width = (CommonFunctions.getScreenWidth(BelritoApplication.instance) - CommonFunctions.dpToPx(BelritoApplication.instance, 10) * 3) / 2;
                height = width / 5 * 7;
                break;
            }
            case "theme4":
                // Four 4dp gaps. If 4dp is 12px on a 1080-pixel screen, width is (1080 - 48) / 2 =
                // 516 and height is 103 * 6 = 618.
                width = (CommonFunctions.getScreenWidth(BelritoApplication.instance) - CommonFunctions.dpToPx(BelritoApplication.instance, 4) * 4) / 2;
                height = width / 5 * 6;
                break;
            case "theme5":
                width = (CommonFunctions.getScreenWidth(BelritoApplication.instance) - CommonFunctions.dpToPx(BelritoApplication.instance, 10) * 3) / 2;
                height = width / 5 * 7;
                break;
            case "theme6":
                // Full screen width at 16:9: 1080 gives 1080 / 16 = 67, times 9 = 603.
                width = CommonFunctions.getScreenWidth(BelritoApplication.instance);
                height = width / 16 * 9;
                break;
            case "theme7":{
                // A fixed 125dp height, with width equal to it when square and two thirds of it
                // otherwise, so 375px gives 250px. Only this theme sets the image width; the
                // others set the height alone.
                height = CommonFunctions.dpToPx(BelritoApplication.instance, 125);
                if(isSquare) {
                    width = height;
                }else{
                    width = height / 3 * 2;
                }
                if (image.getId() == R.id.item_img) {

                } else {
                    width = width + CommonFunctions.dpToPx(image.getContext(), 8);
                    height = height + CommonFunctions.dpToPx(image.getContext(), 8);
                }
                imageParam.width = width;
                break;
            }
            case "theme8":
                width = (CommonFunctions.getScreenWidth(BelritoApplication.instance) - CommonFunctions.dpToPx(BelritoApplication.instance, 10) * 3) / 2;
                height = width / 5 * 7;
                break;
            default:
                // Half the screen wide, with height = width / 2 * 3, so 540 gives 810.
                width = (CommonFunctions.getScreenWidth(BelritoApplication.instance) / 2);
                height = width / 2 * 3;
        }
        // Square images take height equal to width, overriding the ratios above. theme4 then
        // subtracts its four 4dp gaps, so 516 becomes 468.
        if(isSquare){
            height = width;
            if(theme.equals("theme4")) {
                height -= CommonFunctions.dpToPx(BelritoApplication.instance, 4) * 4;
            }
        }

        imageParam.height = height;

        rowView.setBackground(context.getResources().getDrawable(R.drawable.item_product_bg));

        return new ItemListHolder(rowView);
    }

    /**
     * An inner, non-static class, so it reads the adapter's context, showVendor and sourceName.
     */
    public class ItemListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public static final int NO_TYPE = 0;

        public BelritoTextView titleTv, quickAddTv, priceTv, stockTv, vendorTv;
        public View quickAddView;
        public ImageView imageView;
        public FrameLayout imageRoot;

        public Product product;

        public ItemListHolder(@NonNull View itemView) {
            super(itemView);

            titleTv = itemView.findViewById(R.id.itemTitleTv);
            imageView = itemView.findViewById(R.id.item_img);
            imageRoot = itemView.findViewById(R.id.imageRootLy);
            quickAddTv = itemView.findViewById(R.id.quickAddToCartTv);
            quickAddView = itemView.findViewById(R.id.quickAddToCartView);

            // When quick-add is enabled, quickAddView is INVISIBLE and so keeps its space in the
            // layout; when disabled, both views are removed with GONE.
            if (DatabaseHelper.getAppConfig(Realm.getDefaultInstance()).getQuickAddEnabled()) {
                quickAddTv.setVisibility(View.VISIBLE);
                quickAddView.setVisibility(View.INVISIBLE);
            } else {
                quickAddTv.setVisibility(View.GONE);
                quickAddView.setVisibility(View.GONE);
            }
            // The text color and the background tint both use the theme color.
            quickAddTv.setTextColor(CommonFunctions.getThemeColor());
            CommonFunctions.setDrawableColor(context, quickAddTv.getBackground(), CommonFunctions.getThemeColor(), 1);
            CommonFunctions.applyButtonTextStyle(quickAddTv, CommonFunctions.getButtonTextStyle());
            TextStyler.applyFont(FontWeight.MEDIUM, context, quickAddTv, context, 0.075f);

            quickAddTv.setOnClickListener(new QuickAddClickListener(this, 6));

            BaseListFragment.configureImageView(imageView);
            View view1 = itemView.findViewById(R.id.layout);
            LinearLayout buttomLy = itemView.findViewById(R.id.buttomLy);

            titleTv = itemView.findViewById(R.id.itemTitleTv);
            priceTv = itemView.findViewById(R.id.priceTv);
            stockTv = itemView.findViewById(R.id.stockTv);
            vendorTv = itemView.findViewById(R.id.vendorTv);
            // showVendor is applied once here, when the holder is created, not on each bind.
            if(showVendor){
                vendorTv.setVisibility(View.VISIBLE);
            }else{
                vendorTv.setVisibility(View.GONE);
            }
            int padding12 = CommonFunctions.dpToPx(context, 12);
            int padding4 = CommonFunctions.dpToPx(context, 4);

            // Title and price get FontWeight.MEDIUM, vendor and stock get FontWeight.DEFAULT, each
            // through e_2.d.
            e_2.d(FontWeight.MEDIUM, context, titleTv, context);
            e_2.d(FontWeight.MEDIUM, context, priceTv, context);
            e_2.d(FontWeight.DEFAULT, context, vendorTv, context);
            e_2.d(FontWeight.DEFAULT, context, stockTv, context);
            // Visible by default; onBindViewHolder may hide it again.
            priceTv.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A product already in the local database opens detail directly, after the click and
            // the open are logged; the position extra is always 0.
            if (DatabaseHelper.findProductById(Realm.getDefaultInstance(), product.getProductId()) != null) {
                AnalyticsManager.getInstance().trackProductClick(product, sourceName);
                AnalyticsManager.getInstance().logProductOpen(sourceName, product);
                Intent productDetailIntent = new Intent(context, CommonFunctions.getActivityClass("productDetail", true));
                productDetailIntent.putExtra("productId", product.getProductId());
                productDetailIntent.putExtra("position", 0);
                context.startActivity(productDetailIntent);
            } else {
                // Otherwise a loading dialog is shown and the product is queried by id, with this
                // holder and the dialog handed to ProductOpenCallback.
                final AlertDialog showAlert = CommonFunctions.createLoadingDialog(context);
                showAlert.show();
                ApiService.execute(new ProductQuery(product.getProductId()), new ProductOpenCallback(this, showAlert));
            }
        }
    }
}
