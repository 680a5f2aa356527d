package callevex.data.remote;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;
import retrofit2.Retrofit;

import callevex.app.support.AppExecutors;

/**
 * Dagger factory for SessionRepository, which takes two Retrofit instances besides AppExecutors
 * and the header map.
 */
public final class SessionRepositoryFactory implements Factory<SessionRepository> {
  /**
   * Both Retrofit providers have the same type, so swapping primary and secondary still compiles.
   * Their order must match the SessionRepository constructor at every step.
   */
  private final Provider<Retrofit> primaryRetrofitProvider;

  private final Provider<Retrofit> secondaryRetrofitProvider;

  private final Provider<AppExecutors> configProvider;

  private final Provider<Map<String, String>> headersProvider;

  public SessionRepositoryFactory(Provider<Retrofit> primaryRetrofitProvider,
      Provider<Retrofit> secondaryRetrofitProvider, Provider<AppExecutors> configProvider,
      Provider<Map<String, String>> headersProvider) {
    this.primaryRetrofitProvider = primaryRetrofitProvider;
    this.secondaryRetrofitProvider = secondaryRetrofitProvider;
    this.configProvider = configProvider;
    this.headersProvider = headersProvider;
  }

  /**
   * Resolves all four providers on every call and builds a new SessionRepository each time.
   */
  @Override
  public SessionRepository get() {
    return newInstance(primaryRetrofitProvider.get(), secondaryRetrofitProvider.get(), configProvider.get(), headersProvider.get());
  }

  public static SessionRepositoryFactory create(
      Provider<Retrofit> primaryRetrofitProvider, Provider<Retrofit> secondaryRetrofitProvider,
      Provider<AppExecutors> configProvider, Provider<Map<String, String>> headersProvider) {
    return new SessionRepositoryFactory(primaryRetrofitProvider, secondaryRetrofitProvider, configProvider, headersProvider);
  }

  /**
   * Callers must pass the primary Retrofit first; the types alone do not catch a swap.
   */
  public static SessionRepository newInstance(Retrofit primaryRetrofit,
      Retrofit secondaryRetrofit, AppExecutors config, Map<String, String> headers) {
    return new SessionRepository(primaryRetrofit, secondaryRetrofit, config, headers);
  }
}
