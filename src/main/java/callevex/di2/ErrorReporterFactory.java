package callevex.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import callevex.logging.Logger;
import callevex.webview.WebBridge;

public final class ErrorReporterFactory implements Factory<WebBridge> {
    private final Provider<Logger> networkConfigProvider;

    public ErrorReporterFactory(Provider<Logger> networkConfigProvider) {
        this.networkConfigProvider = networkConfigProvider;
    }

    @Override
    public WebBridge get() {
        return proxyProvideErrorReporter(networkConfigProvider.get());
    }

    public static ErrorReporterFactory create(Provider<Logger> networkConfigProvider) {
        return new ErrorReporterFactory(networkConfigProvider);
    }

    public static WebBridge proxyProvideErrorReporter(Logger networkConfig) {
        WebBridge errorReporter = AppModule.createMessageSender(networkConfig);
        Preconditions.checkNotNull(errorReporter, "Cannot return null from a non-@Nullable @Provides method");
        return errorReporter;
    }
}
