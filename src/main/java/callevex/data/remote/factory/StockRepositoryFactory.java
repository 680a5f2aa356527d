package callevex.data.remote.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import callevex.data.callbacks.StockSource;

/**
 * Dagger factory for StockRepository from two StockSource providers. Both have the same type,
 * so only their order tells them apart.
 */
public final class StockRepositoryFactory implements Factory<StockRepository> {

    private final Provider<StockSource> firstProvider;

    private final Provider<StockSource> secondProvider;

    public StockRepositoryFactory(Provider<StockSource> firstProvider, Provider<StockSource> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static StockRepositoryFactory create(Provider<StockSource> firstProvider,
                                                  Provider<StockSource> secondProvider) {
        return new StockRepositoryFactory(firstProvider, secondProvider);
    }

    public static StockRepository newInstance(StockSource portfolioService,
                                              StockSource portfolioService2) {
        // The order matches the StockRepository constructor. Swapping the two arguments still
        // compiles, so nothing catches the mistake.
        return new StockRepository(portfolioService, portfolioService2);
    }

    @Override
    public StockRepository get() {
        // The first provider is asked before the second, and each call returns a new repository.
        return newInstance(firstProvider.get(), secondProvider.get());
    }
}
