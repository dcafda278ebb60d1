package resources;

public final class LayoutRes {
    public static final int item_product_theme1 = R.layout.item_product_theme1;
}
