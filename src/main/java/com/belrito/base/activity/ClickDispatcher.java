/*
 * Click listener whose type picks one of three actions. 0 sends a back press to the order detail
 * screen. 1 focuses the search field, opens the keyboard and posts a SearchFilterMessage on the
 * default EventBus. Any other value passes the vendor-type fragment's selected value to the
 * filters activity that hosts it.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.base.fragment.filters.FilterVendorTypeFragment;
import com.belrito.base.model.Integration;
import com.belrito.base.util.CommonFunctions;

import org.greenrobot.eventbus.EventBus;
import messages.SearchFilterMessage;

public final class ClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        SearchFilterMessage message;
        switch (this.type) {
            case 0:
                CommonOrderDetailActivity commonOrderDetailActivity = (CommonOrderDetailActivity) this.target;
                commonOrderDetailActivity.onBackPressed();
                return;
            case 1:
                IntegrationSearchFilterActivity integrationSearchFilterActivity = (IntegrationSearchFilterActivity) this.target;
                integrationSearchFilterActivity.searchView.requestFocus();
                CommonFunctions.showKeyboard(integrationSearchFilterActivity);
                // The Integration setting chooses the mode: search mode posts "SEARCH" with no
                // payload, otherwise "FILTER" carries the currently selected filters to
                // subscribers.
                if (Integration.isSearchEnabled()) {
                    message = new SearchFilterMessage("SEARCH");
                } else {
                    message = new SearchFilterMessage("FILTER");
                    message.payload = integrationSearchFilterActivity.selectedFilters;
                }
                EventBus.getDefault().post(message);
                return;
            default:
                FilterVendorTypeFragment filterVendorTypeFragment = (FilterVendorTypeFragment) this.target;
                ((CommonFiltersActivity) filterVendorTypeFragment.getActivity()).onFilterSelected(filterVendorTypeFragment.selectedValue);
                return;
        }
    }
}
