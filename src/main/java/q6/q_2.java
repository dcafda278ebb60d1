package q6;

import com.belrito.base.activity.CommonBasketActivity;

public final class q_2 implements Runnable {
    public final Object target;

    public q_2(Object target, int kind) {
        this.target = target;
    }

    @Override
    public void run() {
        ((CommonBasketActivity) target).reloadBasket();
    }
}
