/*
 * Supplies the CallbackWebViewClient made by AppModule.createCallbackWebViewClient and rejects a
 * null result with a NullPointerException. Nothing is cached, so every get() calls AppModule
 * again. create() returns one stateless factory held by InstanceHolder, which is initialized on
 * first use.
 */
package callevex.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import callevex.webview.CallbackWebViewClient;

public final class CallbackWebViewClientFactory implements Factory<CallbackWebViewClient> {
    @Override
    public CallbackWebViewClient get() {
        return proxyProvideCallbackWebViewClient();
    }

    private static final class InstanceHolder { private static final CallbackWebViewClientFactory INSTANCE = new CallbackWebViewClientFactory(); }

    public static CallbackWebViewClientFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CallbackWebViewClient proxyProvideCallbackWebViewClient() {
        CallbackWebViewClient webViewClient = AppModule.createCallbackWebViewClient();
        Preconditions.checkNotNull(webViewClient, "Cannot return null from a non-@Nullable @Provides method");
        return webViewClient;
    }
}
