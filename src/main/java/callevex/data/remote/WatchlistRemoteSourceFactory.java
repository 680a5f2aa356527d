package callevex.data.remote;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;
import retrofit2.Retrofit;

import callevex.app.support.AppExecutors;

/**
 * Dagger factory for WatchlistRemoteSource, which takes two Retrofit instances besides AppExecutors and
 * the phone info map.
 */
public final class WatchlistRemoteSourceFactory implements Factory<WatchlistRemoteSource> {
  /**
   * Both Retrofit providers have the same type, so swapping the two still compiles.
   * Their order must match the WatchlistRemoteSource constructor at every step.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Retrofit> cdnRetrofitProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<Map<String, String>> phoneInfoProvider;

  public WatchlistRemoteSourceFactory(Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> cdnRetrofitProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<Map<String, String>> phoneInfoProvider) {
    this.retrofitProvider = retrofitProvider;
    this.cdnRetrofitProvider = cdnRetrofitProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.phoneInfoProvider = phoneInfoProvider;
  }

  /**
   * Resolves all four providers on every call and builds a new WatchlistRemoteSource each time.
   */
  @Override
  public WatchlistRemoteSource get() {
    return newInstance(retrofitProvider.get(), cdnRetrofitProvider.get(), appExecutorsProvider.get(), phoneInfoProvider.get());
  }

  public static WatchlistRemoteSourceFactory create(
      Provider<Retrofit> retrofitProvider, Provider<Retrofit> cdnRetrofitProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<Map<String, String>> phoneInfoProvider) {
    return new WatchlistRemoteSourceFactory(retrofitProvider, cdnRetrofitProvider, appExecutorsProvider, phoneInfoProvider);
  }

  /**
   * Callers must pass the main Retrofit first; the types alone do not catch a swap.
   */
  public static WatchlistRemoteSource newInstance(Retrofit retrofit,
      Retrofit cdnRetrofit, AppExecutors appExecutors, Map<String, String> phoneInfo) {
    return new WatchlistRemoteSource(retrofit, cdnRetrofit, appExecutors, phoneInfo);
  }
}
