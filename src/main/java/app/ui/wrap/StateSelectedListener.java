/*
 * Puts the selected state's name into the fragment's state text field and then dismisses the
 * dialog passed in at construction. It keeps both references, so each listener is tied to one
 * dialog.
 */
package app.ui.wrap;

import androidx.appcompat.app.AlertDialog;

import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.model.Country;

public final class StateSelectedListener {
    public final CommonShippingFragment fragment;

    public final AlertDialog dialog;

    public StateSelectedListener(CommonShippingFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onStateSelected(Country.State state) {
        fragment.stateEditText.setText(state.name);
        dialog.dismiss();
    }
}
