/*
 * Runs the target as a Runnable, but only when kind is 4 and the target is not null; any other
 * kind makes run do nothing.
 */
package app.ui.wrap;

public final class AfterDismissRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public AfterDismissRunnable(Object target, int kind) {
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
