/*
 * When run, reloads the basket of the activity that belongs to the given checkout listener.
 */
package checkout;

import com.belrito.base.activity.CommonBasketActivity;

public final class CheckoutResultRunnable implements Runnable {
    public final CommonBasketActivity.CheckoutListener listener;

    public CheckoutResultRunnable(CommonBasketActivity.CheckoutListener listener, int kind) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.reloadBasket();
    }
}
