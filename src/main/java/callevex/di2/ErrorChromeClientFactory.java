/*
 * Hands out ErrorChromeClient instances from AppModule.createErrorChromeClient, which takes no
 * inputs, so one shared factory can serve every caller.
 */
package callevex.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import callevex.webview.ErrorChromeClient;

public final class ErrorChromeClientFactory implements Factory<ErrorChromeClient> {
    @Override
    public ErrorChromeClient get() {
        return proxyProvideErrorChromeClient();
    }

    /**
     * The nested holder class defers building the single factory until create first touches it,
     * relying on class initialization for one-time setup.
     */
    private static final class InstanceHolder { private static final ErrorChromeClientFactory INSTANCE = new ErrorChromeClientFactory(); }

    public static ErrorChromeClientFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ErrorChromeClient proxyProvideErrorChromeClient() {
        ErrorChromeClient chromeClient = AppModule.createErrorChromeClient();
        Preconditions.checkNotNull(chromeClient, "Cannot return null from a non-@Nullable @Provides method");
        return chromeClient;
    }
}
