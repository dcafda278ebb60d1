package androidx.activity;

/**
 * The app's merged-lambda group under its shrunk name; kind 4 runs the given Runnable when there is one
 * (as DispatchTask's kind 4 does).
 */
public final class f_2 implements Runnable {
    public final Object target;
    public final int kind;

    public f_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4 && target != null) {
            ((Runnable) target).run();
        }
    }
}
