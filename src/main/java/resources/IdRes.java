package resources;

public final class IdRes {
    public static final int item_img = R.id.item_img;
    public static final int imageRootLy = R.id.imageRootLy;
    public static final int quickAddToCartTv = R.id.quickAddToCartTv;
    public static final int quickAddToCartView = R.id.quickAddToCartView;
    public static final int itemTitleTv = R.id.itemTitleTv;
    public static final int priceTv = R.id.priceTv;
    public static final int stockTv = R.id.stockTv;
    public static final int vendorTv = R.id.vendorTv;
    public static final int layout = R.id.layout;
    public static final int buttomLy = R.id.buttomLy;
}
