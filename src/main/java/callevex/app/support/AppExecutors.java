/*
 * Holds three caller-supplied executors, one each for disk I/O, network I/O and main-thread work,
 * so tasks can be routed by kind through one object. MainThreadExecutor is a ready-made
 * main-thread choice.
 */
package callevex.app.support;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Global executor pools for the whole application grouped by task (main thread, network, disk).
 */
public final class AppExecutors {
    private final Executor diskIO;

    private final Executor networkIO;

    private final Executor mainThread;


    public AppExecutors(final Executor diskIO, final Executor networkIO, final Executor
            mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public final Executor getDiskIO() {
        return this.diskIO;
    }

    public final Executor getMainThread() {
        return this.mainThread;
    }

    public final Executor getNetworkIO() {
        return this.networkIO;
    }

    public static final class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(final Runnable command) {
            // Posting to a main-looper Handler runs each command later on the main thread, in
            // posting order, even when execute is called from that thread.
            this.handler.post(command);
        }
    }
}
