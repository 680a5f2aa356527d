/*
 * Dagger factory for Logger. The provider itself is a lazily created singleton held by the Holder
 * class, while create and get return a new Logger on each call.
 */
package callevex.logging;

import dagger.internal.Factory;

@SuppressWarnings("unused")
public final class LoggerProvider implements Factory<Logger> {
    private static final class Holder {
        private static final LoggerProvider instance = new LoggerProvider();
    }

    public static LoggerProvider getInstance() {
        return LoggerProvider.Holder.instance;
    }

    public static Logger create() {
        return new Logger();
    }

    @Override
    public Logger get() {
        return create();
    }
}
