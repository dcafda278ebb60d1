/*
 * Handles clicks for several screens with one class, where kind selects both the action and the
 * type that target must have. 0 opens product search from a collection fragment, 1 opens the order
 * note screen from a review fragment, and 2 opens product detail from the quick-add sheet. 3
 * dismisses an AlertDialogHelper's dialog, and any other value calls back on a product detail
 * activity.
 */
package app.ui.wrap;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.fragment.AllCollectionType2Fragment;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.base.util.AlertDialogHelper;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.PageTypes;
import com.belrito.base.util.RealmHelper;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import io.realm.Realm;

public final class FragmentClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    /**
     * A target of the wrong type for kind makes onClick throw ClassCastException.
     */
    public FragmentClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AllCollectionType2Fragment allCollectionType2Fragment = (AllCollectionType2Fragment) this.target;
                BaseFragment baseFragment = allCollectionType2Fragment;
                CommonFunctions.openSearch(baseFragment.getHostContext(), "TYPE1", null, null, null, null,
                        PageTypes.ContentType.PRODUCT.toString());
                return;
            case 1:
                CommonReviewFragment commonReviewFragment = (CommonReviewFragment) this.target;
                // The note screen opens only while the loading overlay is not shown.
                if (commonReviewFragment.loadingOverlay.getVisibility() != View.VISIBLE) {
                    // Request code 800 identifies the note screen's result when it returns to the
                    // fragment.
                    commonReviewFragment.startActivityForResult(new Intent(commonReviewFragment.getContext(),
                            CommonOrderNoteActivity.class), 800);
                    return;
                }
                return;
            case 2:
                QuickAddToCartBottomSheetFragment quickAddToCartBottomSheetFragment = (QuickAddToCartBottomSheetFragment) this.target;
                Realm realm = Realm.getDefaultInstance();
                // The detail screen opens only when the product exists in the default Realm;
                // otherwise the click is ignored and the sheet stays open.
                if (RealmHelper.findProduct(realm, quickAddToCartBottomSheetFragment.product.getProductId()) != null) {
                    // The sheet is dismissed before the detail screen is started.
                    quickAddToCartBottomSheetFragment.dismiss();
                    quickAddToCartBottomSheetFragment.product.getProductId();
                    Intent intent = new Intent(quickAddToCartBottomSheetFragment.getContext(),
                            CommonFunctions.getActivityClass("productDetail", true));
                    intent.putExtra("productId",
                            quickAddToCartBottomSheetFragment.product.getProductId());
                    // productIdList and productPosition are static fields, shared by every sheet
                    // instance, and are passed as extras next to productId.
                    intent.putExtra("productIdList", QuickAddToCartBottomSheetFragment.productIdList);
                    intent.putExtra("position", QuickAddToCartBottomSheetFragment.productPosition);
                    quickAddToCartBottomSheetFragment.getContext().startActivity(intent);
                    return;
                }
                return;
            case 3:
                ((AlertDialogHelper) this.target).holder.dialog.dismiss();
                return;
            default:
                Theme1ProductDetailActivity theme1ProductDetailActivity = (Theme1ProductDetailActivity) this.target;
                // Any kind other than 0 to 3 lands here.
                theme1ProductDetailActivity.onBackPressed();
                return;
        }
    }
}
