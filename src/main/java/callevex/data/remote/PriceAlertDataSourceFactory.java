package callevex.data.remote;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;
import retrofit2.Retrofit;

import callevex.app.support.AppExecutors;

/**
 * Dagger factory that builds a PriceAlertDataSource from a Retrofit instance, AppExecutors and a
 * header map.
 */
public final class PriceAlertDataSourceFactory implements Factory<PriceAlertDataSource> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<AppExecutors> configProvider;

  private final Provider<Map<String, String>> headersProvider;

  public PriceAlertDataSourceFactory(Provider<Retrofit> retrofitProvider,
      Provider<AppExecutors> configProvider, Provider<Map<String, String>> headersProvider) {
    this.retrofitProvider = retrofitProvider;
    this.configProvider = configProvider;
    this.headersProvider = headersProvider;
  }

  /**
   * Resolves all three providers on every call and constructs a new PriceAlertDataSource, so this
   * method shares no instance between calls.
   */
  @Override
  public PriceAlertDataSource get() {
    return newInstance(retrofitProvider.get(), configProvider.get(), headersProvider.get());
  }

  public static PriceAlertDataSourceFactory create(Provider<Retrofit> retrofitProvider,
      Provider<AppExecutors> configProvider, Provider<Map<String, String>> headersProvider) {
    return new PriceAlertDataSourceFactory(retrofitProvider, configProvider, headersProvider);
  }

  /**
   * Argument order must match the PriceAlertDataSource constructor. Lets callers that already hold
   * the dependencies skip the providers.
   */
  public static PriceAlertDataSource newInstance(Retrofit retrofit, AppExecutors config,
      Map<String, String> headers) {
    return new PriceAlertDataSource(retrofit, config, headers);
  }
}
