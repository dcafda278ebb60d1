package future;

import com.google.errorprone.annotations.DoNotMock;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * A Future that accepts completion listeners.
 */

@DoNotMock
public interface ListenableFuture<V> extends Future<V> {

    /**
     * The listener runs on the given executor once the future completes, or right away if it has
     * already completed.
     */
    void addListener(Runnable listener, Executor executor);
}
