/*
 * Installs a new order adapter on the host's order list. The orders come either from data[0] or
 * from the OrderList callback, and the host's activity and loading view are passed to the adapter.
 */
package app.ui.wrap;

import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.fragment.CommonOrderFragment;

import shop.ShopSchema;

import java.util.List;

public final class CommonOrderAdapterRunnable implements Runnable {

    public final CommonOrderFragment.OrderListCallback host;

    public final boolean hasData;

    public final Object[] data;

    public final ShopSchema.OrderList callback;

    public CommonOrderAdapterRunnable(CommonOrderFragment.OrderListCallback host, boolean hasData, Object[] data,
            ShopSchema.OrderList callback) {
        this.host = host;
        this.hasData = hasData;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // When hasData is true, data[0] must be a List of orders; otherwise callback.getOrders()
        // supplies them and data is not read.
        if (hasData) {
            host.val$b.orderRecyclerView.setAdapter(new OrderShopifyAdapter((List) data[0],
                    host.val$b.getActivity(), host.val$b.loadingView));
        } else {
            host.val$b.orderRecyclerView.setAdapter(new OrderShopifyAdapter(callback.getOrders(),
                    host.val$b.getActivity(), host.val$b.loadingView));
        }
    }
}
