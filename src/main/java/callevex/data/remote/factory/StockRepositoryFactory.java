package callevex.data.remote.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import callevex.data.callbacks.PortfolioService;

/**
 * Dagger factory for StockRepository from two PortfolioService providers. Both have the same type,
 * so only their order tells them apart.
 */
public final class StockRepositoryFactory implements Factory<StockRepository> {

    private final Provider<PortfolioService> firstProvider;

    private final Provider<PortfolioService> secondProvider;

    public StockRepositoryFactory(Provider<PortfolioService> firstProvider, Provider<PortfolioService> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static StockRepositoryFactory create(Provider<PortfolioService> firstProvider,
                                                  Provider<PortfolioService> secondProvider) {
        return new StockRepositoryFactory(firstProvider, secondProvider);
    }

    public static StockRepository newInstance(PortfolioService portfolioService,
                                              PortfolioService portfolioService2) {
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
