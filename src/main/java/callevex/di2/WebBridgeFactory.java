/*
 * Supplies a WebBridge to Dagger: get() takes a Logger from the provider, and
 * proxyProvideWebBridge passes it to AppModule.createWebBridge. A null result throws a
 * NullPointerException. create() only wraps the provider, so no Logger is resolved until get()
 * runs.
 */
package callevex.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import callevex.logging.Logger;
import callevex.webview.WebBridge;

public final class WebBridgeFactory implements Factory<WebBridge> {
    private final Provider<Logger> loggerProvider;

    public WebBridgeFactory(Provider<Logger> loggerProvider) {
        this.loggerProvider = loggerProvider;
    }

    @Override
    public WebBridge get() {
        return proxyProvideWebBridge(loggerProvider.get());
    }

    public static WebBridgeFactory create(Provider<Logger> loggerProvider) {
        return new WebBridgeFactory(loggerProvider);
    }

    public static WebBridge proxyProvideWebBridge(Logger logger) {
        WebBridge webBridge = AppModule.createWebBridge(logger);
        Preconditions.checkNotNull(webBridge, "Cannot return null from a non-@Nullable @Provides method");
        return webBridge;
    }
}
