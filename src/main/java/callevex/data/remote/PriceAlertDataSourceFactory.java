/*
 * Dagger provider glue for PriceAlertDataSource. It keeps three providers and, whenever get is
 * called, resolves them and hands the results to the PriceAlertDataSource constructor. No instance
 * is cached, so each call returns a fresh data source.
 */
package callevex.data.remote;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;
import retrofit2.Retrofit;

import callevex.app.support.AppExecutors;

/**
 * Dagger factory that builds a PriceAlertDataSource from a Retrofit instance, AppExecutors and a
 * phone info map.
 */
public final class PriceAlertDataSourceFactory implements Factory<PriceAlertDataSource> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<Map<String, String>> phoneInfoProvider;

  public PriceAlertDataSourceFactory(Provider<Retrofit> retrofitProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<Map<String, String>> phoneInfoProvider) {
    this.retrofitProvider = retrofitProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.phoneInfoProvider = phoneInfoProvider;
  }

  /**
   * All three providers are resolved anew in field order on each call; their results are not
   * stored in this factory.
   */
  @Override
  public PriceAlertDataSource get() {
    return newInstance(retrofitProvider.get(), appExecutorsProvider.get(), phoneInfoProvider.get());
  }

  public static PriceAlertDataSourceFactory create(Provider<Retrofit> retrofitProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<Map<String, String>> phoneInfoProvider) {
    return new PriceAlertDataSourceFactory(retrofitProvider, appExecutorsProvider, phoneInfoProvider);
  }

  /**
   * Static path that bypasses the providers; it takes the Retrofit, the AppExecutors and the phone
   * info map in the constructor's order.
   */
  public static PriceAlertDataSource newInstance(Retrofit retrofit, AppExecutors appExecutors,
      Map<String, String> phoneInfo) {
    return new PriceAlertDataSource(retrofit, appExecutors, phoneInfo);
  }
}
