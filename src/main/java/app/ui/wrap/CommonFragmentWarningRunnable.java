/*
 * Shows a warning dialog on a fragment, and type decides which kind of fragment: 0 means a
 * CommonOrderFragment and any other value means a CommonShippingFragment. Both dialogs use the
 * warning icon and upper-cased title and OK labels. Only the shipping dialog runs an action when
 * OK is pressed.
 */
package app.ui.wrap;

import android.view.View;

import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.util.AlertDialogHelper;

import resources.R;
import tasks.FragmentActionRunnable;

public final class CommonFragmentWarningRunnable implements Runnable {
    public final int type;

    public final Object target;

    public final Object[] args;

    /**
     * The fragment must be the subclass that matches i, or the cast in run throws
     * ClassCastException.
     */
    public CommonFragmentWarningRunnable(BaseFragment baseFragment, Object[] objects, int i) {
        this.type = i;
        this.target = baseFragment;
        this.args = objects;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                CommonOrderFragment commonOrderFragment = (CommonOrderFragment) this.target;
                Object[] orderArgs = this.args;
                // Hides the order loading view before the dialog appears.
                commonOrderFragment.loadingView.setVisibility(View.GONE);
                // The message is String.valueOf(args[0]), so args needs at least one element; a
                // null element is shown as the text "null".
                new AlertDialogHelper(commonOrderFragment.getHostContext()).show(
                        R.drawable.warning_icon,
                        commonOrderFragment.getString(R.string.alert_title_warning).toUpperCase(),
                        String.valueOf(orderArgs[0]),
                        commonOrderFragment.getString(R.string.button_title_ok).toUpperCase(), null,
                        false);
                return;
            default:
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
                Object[] shippingArgs = this.args;
                new AlertDialogHelper(commonShippingFragment.getHostContext()).show(R.drawable.warning_icon,
                        commonShippingFragment.getString(R.string.alert_title_warning).toUpperCase(),
                        (shippingArgs == null || shippingArgs.length <= 0) ? commonShippingFragment.getString(R.string.ann_error_has_occured)
                                : (String) shippingArgs[0],
                        commonShippingFragment.getString(R.string.button_title_ok).toUpperCase(),
                        new FragmentActionRunnable(commonShippingFragment, 1), false);
                return;
        }
    }
}
