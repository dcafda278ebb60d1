package resources;

public final class DrawableRes {
    public static final int no_product_icon = R.drawable.no_product_icon;
    public static final int item_product_bg = R.drawable.item_product_bg;
}
