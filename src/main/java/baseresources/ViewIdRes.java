package baseresources;

public final class ViewIdRes {
    public static final int item_img = com.belrito.base.R.id.item_img;
}
