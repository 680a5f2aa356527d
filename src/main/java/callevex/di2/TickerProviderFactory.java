package callevex.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import callevex.util.GuidelineTransition;

public final class TickerProviderFactory implements Factory<GuidelineTransition> {
    @Override
    public GuidelineTransition get() {
        return proxyProvideTicker();
    }

    private static final class InstanceHolder { private static final TickerProviderFactory INSTANCE = new TickerProviderFactory(); }

    public static TickerProviderFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static GuidelineTransition proxyProvideTicker() {
        GuidelineTransition ticker = AppModule.createJsonConverter();
        Preconditions.checkNotNull(ticker, "Cannot return null from a non-@Nullable @Provides method");
        return ticker;
    }
}
