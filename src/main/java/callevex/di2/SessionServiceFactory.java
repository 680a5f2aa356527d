/*
 * Supplies the Retrofit-generated SessionService. Every get() resolves Retrofit from its provider
 * and passes it to NetworkModule.provideSessionService.
 */
package callevex.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import callevex.session.data.SessionService;

public final class SessionServiceFactory implements Factory<SessionService> {
    private final NetworkModule module;

    private final Provider<Retrofit> retrofitProvider;

    public SessionServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public SessionService get() {
        return proxyProvideSessionService(module, retrofitProvider.get());
    }

    public static SessionService proxyProvideSessionService(NetworkModule module, Retrofit retrofit) {
        SessionService service = module.provideSessionService(retrofit);
        Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
