package callevex.data.remote.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import callevex.data.callbacks.QuoteApi;

/**
 * Dagger factory for WatchlistRepository from two QuoteApi providers. Both have the same type, so
 * only their order tells them apart.
 */
public final class WatchlistRepositoryFactory implements Factory<WatchlistRepository> {

    private final Provider<QuoteApi> firstProvider;

    private final Provider<QuoteApi> secondProvider;

    public WatchlistRepositoryFactory(Provider<QuoteApi> firstProvider, Provider<QuoteApi> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static WatchlistRepositoryFactory create(Provider<QuoteApi> firstProvider,
                                        Provider<QuoteApi> secondProvider) {
        return new WatchlistRepositoryFactory(firstProvider, secondProvider);
    }

    public static WatchlistRepository newInstance(QuoteApi firstQuoteApi,
                                                  QuoteApi secondQuoteApi) {
        // The first QuoteApi goes to the first constructor parameter. A swap still compiles.
        return new WatchlistRepository(firstQuoteApi, secondQuoteApi);
    }

    @Override
    public WatchlistRepository get() {
        // The first provider is asked before the second, and each call returns a new repository.
        return newInstance(firstProvider.get(), secondProvider.get());
    }
}
