/*
 * Dagger provider glue for TradeRemoteSource. It keeps three providers and, on each get call,
 * resolves them and passes them to the TradeRemoteSource constructor. Since nothing is cached,
 * every get call returns a new TradeRemoteSource.
 */
package callevex.data.remote;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;
import retrofit2.Retrofit;

import callevex.app.support.AppExecutors;

/**
 * Dagger factory that builds a TradeRemoteSource from a Retrofit instance, AppExecutors and a
 * phone info map.
 */
public final class TradeRemoteSourceFactory implements Factory<TradeRemoteSource> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<Map<String, String>> phoneInfoProvider;

  public TradeRemoteSourceFactory(Provider<Retrofit> retrofitProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<Map<String, String>> phoneInfoProvider) {
    this.retrofitProvider = retrofitProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.phoneInfoProvider = phoneInfoProvider;
  }

  /**
   * The providers are read in field order every time, so any work a provider does repeats on each
   * call.
   */
  @Override
  public TradeRemoteSource get() {
    return newInstance(retrofitProvider.get(), appExecutorsProvider.get(), phoneInfoProvider.get());
  }

  public static TradeRemoteSourceFactory create(Provider<Retrofit> retrofitProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<Map<String, String>> phoneInfoProvider) {
    return new TradeRemoteSourceFactory(retrofitProvider, appExecutorsProvider, phoneInfoProvider);
  }

  /**
   * Direct constructor path without providers; the arguments go in the constructor's order:
   * Retrofit, AppExecutors, phone info map.
   */
  public static TradeRemoteSource newInstance(Retrofit retrofit, AppExecutors appExecutors,
      Map<String, String> phoneInfo) {
    return new TradeRemoteSource(retrofit, appExecutors, phoneInfo);
  }
}
