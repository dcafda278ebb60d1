package f8;

import com.belrito.base.activity.CommonSearchFilterActivity;

public final class b_2 implements Runnable {
    public final CommonSearchFilterActivity activity;
    public final int kind;

    public b_2(CommonSearchFilterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            activity.offset = 0;
            activity.startSearch();
        }
    }
}
