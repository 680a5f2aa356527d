package callevex.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import callevex.webview.CallbackWebViewClient;

public final class LoggerFactory implements Factory<CallbackWebViewClient> {
    @Override
    public CallbackWebViewClient get() {
        return proxyProvideLogger();
    }

    private static final class InstanceHolder { private static final LoggerFactory INSTANCE = new LoggerFactory(); }

    public static LoggerFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CallbackWebViewClient proxyProvideLogger() {
        CallbackWebViewClient logger = AppModule.createErrorReporter();
        Preconditions.checkNotNull(logger, "Cannot return null from a non-@Nullable @Provides method");
        return logger;
    }
}
