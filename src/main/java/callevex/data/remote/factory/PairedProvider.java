package callevex.data.remote.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import callevex.data.callbacks.AccountService;

/**
 * Dagger factory for AccountRepository. Both providers have the same type, so only their order
 * tells them apart.
 */
public final class PairedProvider implements Factory<AccountRepository> {

    private final Provider<AccountService> firstProvider;

    private final Provider<AccountService> secondProvider;

    public PairedProvider(Provider<AccountService> firstProvider, Provider<AccountService> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static PairedProvider create(Provider<AccountService> firstProvider,
                                        Provider<AccountService> secondProvider) {
        return new PairedProvider(firstProvider, secondProvider);
    }

    /**
     * The first service goes to the first constructor parameter. Swapping the two still compiles.
     */
    public static AccountRepository newInstance(AccountService firstService,
                                                AccountService secondService) {
        return new AccountRepository(firstService, secondService);
    }

    @Override
    public AccountRepository get() {
        // Each call builds a new AccountRepository, asking the first provider before the second.
        return newInstance(firstProvider.get(), secondProvider.get());
    }
}
