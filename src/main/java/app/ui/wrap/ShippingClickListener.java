/*
 * Handles two clicks on the shipping screen, chosen by kind. Kind 0 opens a dialog that lists the
 * states of the given country, with the fragment's state hint as its title and the current state
 * text passed to StateListAdapter; a StateSelectedListener receives the fragment and the dialog.
 * Any other kind dismisses an AlertDialogHelper's dialog and runs the given Runnable half a second
 * later through AfterDismissRunnable.
 */
package app.ui.wrap;

import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.StateListAdapter;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.model.Country;
import com.belrito.base.model.FontWeight;
import com.belrito.base.util.AlertDialogHelper;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.view.BelritoTextView;

import resources.R;

import java.util.ArrayList;

public final class ShippingClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public final Object data;

    /**
     * data must be a Country for kind 0 and a Runnable otherwise, and target must be the matching
     * fragment or dialog helper.
     */
    public ShippingClickListener(Object target, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
                Country country = (Country) this.data;
                String title = commonShippingFragment.stateEditText.getHint().toString();
                ArrayList<Country.State> list = country.states;
                AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(commonShippingFragment.getContext(), R.style.DialogTheme)).setView(R.layout.dialog_state_list).create();
                // The dialog is shown before its views are looked up, because AlertDialog installs
                // its content view when shown and findViewById can return null before that.
                dialog.show();
                BelritoTextView belritoTextView = dialog.findViewById(R.id.stateTitleTv);
                belritoTextView.applyFont(commonShippingFragment.getHostContext(), CommonFunctions.getFont(commonShippingFragment.getHostContext(), FontWeight.MEDIUM.toString()));
                belritoTextView.setText(title);
                RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(commonShippingFragment.getContext()));
                AppCompatEditText appCompatEditText = commonShippingFragment.stateEditText;
                // If the field holds "Ohio", that text goes to the adapter; a null field gives an
                // empty string.
                final String statusText = appCompatEditText != null ? appCompatEditText.getText().toString() : "";
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation());
                dividerItemDecoration.setDrawable(commonShippingFragment.getContext().getDrawable(R.drawable.state_list_divider));
                recyclerView.addItemDecoration(dividerItemDecoration);
                recyclerView.setAdapter(new StateListAdapter(commonShippingFragment.getContext(), statusText, new StateSelectedListener(commonShippingFragment, dialog)));
                StateListAdapter stateListAdapter = (StateListAdapter) recyclerView.getAdapter();
                // The states are assigned after the adapter is attached, so notifyDataSetChanged
                // is needed for them to be drawn.
                stateListAdapter.states = list;
                stateListAdapter.notifyDataSetChanged();

                return;
            default:
                AlertDialogHelper dialogHelper = (AlertDialogHelper) this.target;
                Runnable runnable = (Runnable) this.data;
                // Dismissing first and waiting 500 ms lets the dialog close before the runnable
                // runs; the no-argument Handler posts to the looper of the thread handling the
                // click.
                dialogHelper.holder.dialog.dismiss();
                new Handler().postDelayed(new AfterDismissRunnable(runnable, 4), 500);
                return;
        }
    }
}
