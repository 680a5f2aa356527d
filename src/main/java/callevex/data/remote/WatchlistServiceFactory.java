package callevex.data.remote;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;
import retrofit2.Retrofit;

import callevex.app.support.AppExecutors;

/**
 * Dagger factory for WatchlistService, which takes two Retrofit instances besides AppExecutors and
 * the header map.
 */
public final class WatchlistServiceFactory implements Factory<WatchlistService> {
  /**
   * Both Retrofit providers have the same type, so swapping primary and secondary still compiles.
   * Their order must match the WatchlistService constructor at every step.
   */
  private final Provider<Retrofit> primaryRetrofitProvider;

  private final Provider<Retrofit> secondaryRetrofitProvider;

  private final Provider<AppExecutors> configProvider;

  private final Provider<Map<String, String>> headersProvider;

  public WatchlistServiceFactory(Provider<Retrofit> primaryRetrofitProvider,
      Provider<Retrofit> secondaryRetrofitProvider, Provider<AppExecutors> configProvider,
      Provider<Map<String, String>> headersProvider) {
    this.primaryRetrofitProvider = primaryRetrofitProvider;
    this.secondaryRetrofitProvider = secondaryRetrofitProvider;
    this.configProvider = configProvider;
    this.headersProvider = headersProvider;
  }

  /**
   * Resolves all four providers on every call and builds a new WatchlistService each time.
   */
  @Override
  public WatchlistService get() {
    return newInstance(primaryRetrofitProvider.get(), secondaryRetrofitProvider.get(), configProvider.get(), headersProvider.get());
  }

  public static WatchlistServiceFactory create(
      Provider<Retrofit> primaryRetrofitProvider, Provider<Retrofit> secondaryRetrofitProvider,
      Provider<AppExecutors> configProvider, Provider<Map<String, String>> headersProvider) {
    return new WatchlistServiceFactory(primaryRetrofitProvider, secondaryRetrofitProvider, configProvider, headersProvider);
  }

  /**
   * Callers must pass the primary Retrofit first; the types alone do not catch a swap.
   */
  public static WatchlistService newInstance(Retrofit primaryRetrofit,
      Retrofit secondaryRetrofit, AppExecutors config, Map<String, String> headers) {
    return new WatchlistService(primaryRetrofit, secondaryRetrofit, config, headers);
  }
}
