/*
 * Dagger provider glue for StockListDataSource. It holds three providers and, at each get call,
 * resolves them and feeds the results to the StockListDataSource constructor. No result is kept
 * here, so repeated calls create separate instances.
 */
package callevex.data.remote;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;
import retrofit2.Retrofit;

import callevex.app.support.AppExecutors;

/**
 * Dagger factory that builds a StockListDataSource from a Retrofit instance, AppExecutors and a
 * phone info map.
 */
public final class StockListDataSourceFactory implements Factory<StockListDataSource> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<Map<String, String>> phoneInfoProvider;

  public StockListDataSourceFactory(Provider<Retrofit> retrofitProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<Map<String, String>> phoneInfoProvider) {
    this.retrofitProvider = retrofitProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.phoneInfoProvider = phoneInfoProvider;
  }

  /**
   * Each call asks every provider again in field order, so values come from the providers at call
   * time, not at construction.
   */
  @Override
  public StockListDataSource get() {
    return newInstance(retrofitProvider.get(), appExecutorsProvider.get(), phoneInfoProvider.get());
  }

  public static StockListDataSourceFactory create(Provider<Retrofit> retrofitProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<Map<String, String>> phoneInfoProvider) {
    return new StockListDataSourceFactory(retrofitProvider, appExecutorsProvider, phoneInfoProvider);
  }

  /**
   * Creates the data source without going through providers; the argument order Retrofit,
   * AppExecutors, phone info map matches the constructor.
   */
  public static StockListDataSource newInstance(Retrofit retrofit, AppExecutors appExecutors,
      Map<String, String> phoneInfo) {
    return new StockListDataSource(retrofit, appExecutors, phoneInfo);
  }
}
