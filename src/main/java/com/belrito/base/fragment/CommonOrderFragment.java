/*
 * Shows an order list. When the view is created it starts loading orders and routes the result
 * through OrderListCallback, which posts either an adapter-building runnable or a warning runnable
 * to the UI thread.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.*;

import androidx.recyclerview.widget.*;

import com.belrito.base.service.OrderService;

import app.ui.wrap.*;
import resources.R;
import shop.ShopSchema;

public class CommonOrderFragment extends BaseFragment {
    public View loadingView;
    public RecyclerView orderRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_order, container, false);
        loadingView = view.findViewById(R.id.loadingView);
        orderRecyclerView = view.findViewById(R.id.orderRecyclerView);
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        OrderService.loadOrders(new OrderListCallback(this));
        return view;
    }

    public static class OrderListCallback {
        /**
         * The fragment whose activity receives the posted work.
         */
        public final CommonOrderFragment val$b;

        public OrderListCallback(CommonOrderFragment fragment) {
            this.val$b = fragment;
        }

        public void onOrders(ShopSchema.OrderList orderList) {
            // A detached fragment has no activity, so the result is dropped rather than posted.
            if (val$b.getActivity() != null) {
                val$b.getActivity().runOnUiThread(new CommonOrderAdapterRunnable(this, false, null, orderList));
            }
        }

        public void onError(String message) {
            if (val$b.getActivity() != null) {
                // The message is wrapped in an array for the warning runnable.
                val$b.getActivity().runOnUiThread(new CommonFragmentWarningRunnable(val$b, new Object[]{message}, 0));
            }
        }
    }
}
