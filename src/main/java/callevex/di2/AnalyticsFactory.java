package callevex.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import callevex.webview.ErrorChromeClient;

public final class AnalyticsFactory implements Factory<ErrorChromeClient> {
    @Override
    public ErrorChromeClient get() {
        return proxyProvideAnalytics();
    }

    private static final class InstanceHolder { private static final AnalyticsFactory INSTANCE = new AnalyticsFactory(); }

    public static AnalyticsFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ErrorChromeClient proxyProvideAnalytics() {
        ErrorChromeClient analytics = AppModule.createLocalCache();
        Preconditions.checkNotNull(analytics, "Cannot return null from a non-@Nullable @Provides method");
        return analytics;
    }
}
