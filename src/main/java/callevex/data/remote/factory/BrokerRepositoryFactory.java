package callevex.data.remote.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import callevex.data.callbacks.BrokerSource;

/**
 * Dagger factory for BrokerRepository. Both providers have the same type, so only their order
 * tells them apart.
 */
public final class BrokerRepositoryFactory implements Factory<BrokerRepository> {

    private final Provider<BrokerSource> firstProvider;

    private final Provider<BrokerSource> secondProvider;

    public BrokerRepositoryFactory(Provider<BrokerSource> firstProvider, Provider<BrokerSource> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static BrokerRepositoryFactory create(Provider<BrokerSource> firstProvider,
                                        Provider<BrokerSource> secondProvider) {
        return new BrokerRepositoryFactory(firstProvider, secondProvider);
    }

    /**
     * The first service goes to the first constructor parameter. Swapping the two still compiles.
     */
    public static BrokerRepository newInstance(BrokerSource firstService,
                                                BrokerSource secondService) {
        return new BrokerRepository(firstService, secondService);
    }

    @Override
    public BrokerRepository get() {
        // Each call builds a new BrokerRepository, asking the first provider before the second.
        return newInstance(firstProvider.get(), secondProvider.get());
    }
}
