/*
 * Supplies the MarketApi. Each get() pulls a Retrofit from its provider and has NetworkModule
 * generate the API implementation from it.
 */
package callevex.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import callevex.mobile.data.source.otp.MarketApi;

public final class AccountServiceFactory implements Factory<MarketApi> {
    private final NetworkModule module;

    private final Provider<Retrofit> retrofitProvider;

    public AccountServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public MarketApi get() {
        return proxyProvideAccountService(module, retrofitProvider.get());
    }

    /**
     * A null service from the module throws a NullPointerException here, so an injected MarketApi
     * is never null.
     */
    public static MarketApi proxyProvideAccountService(NetworkModule module, Retrofit retrofit) {
        MarketApi service = module.provideAccountService(retrofit);
        Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
