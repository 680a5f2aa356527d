package callevex.data.remote;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;
import retrofit2.Retrofit;

import callevex.app.support.AppExecutors;

/**
 * Dagger factory that builds a BrokerGuideDataSource from a Retrofit instance, AppExecutors and a
 * header map.
 */
public final class BrokerGuideDataSourceFactory implements Factory<BrokerGuideDataSource> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<AppExecutors> configProvider;

  private final Provider<Map<String, String>> headersProvider;

  public BrokerGuideDataSourceFactory(Provider<Retrofit> retrofitProvider,
      Provider<AppExecutors> configProvider, Provider<Map<String, String>> headersProvider) {
    this.retrofitProvider = retrofitProvider;
    this.configProvider = configProvider;
    this.headersProvider = headersProvider;
  }

  /**
   * Resolves all three providers on every call and constructs a new BrokerGuideDataSource, so this
   * method shares no instance between calls.
   */
  @Override
  public BrokerGuideDataSource get() {
    return newInstance(retrofitProvider.get(), configProvider.get(), headersProvider.get());
  }

  public static BrokerGuideDataSourceFactory create(Provider<Retrofit> retrofitProvider,
      Provider<AppExecutors> configProvider, Provider<Map<String, String>> headersProvider) {
    return new BrokerGuideDataSourceFactory(retrofitProvider, configProvider, headersProvider);
  }

  /**
   * Argument order must match the BrokerGuideDataSource constructor. Lets callers that already
   * hold the dependencies skip the providers.
   */
  public static BrokerGuideDataSource newInstance(Retrofit retrofit, AppExecutors config,
      Map<String, String> headers) {
    return new BrokerGuideDataSource(retrofit, config, headers);
  }
}
