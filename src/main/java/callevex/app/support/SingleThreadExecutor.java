/*
 * Runs every command on one worker thread from Executors, so tasks execute one at a time in
 * submission order.
 */
package callevex.app.support;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class SingleThreadExecutor implements Executor {
    private final Executor executor;

    public SingleThreadExecutor() {
        this.executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void execute(final Runnable command) {
        executor.execute(command);
    }
}
