package callevex.data.remote;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;
import retrofit2.Retrofit;

import callevex.app.support.AppExecutors;

/**
 * Dagger factory that builds a TradeRemoteSource from a Retrofit instance, AppExecutors and a
 * header map.
 */
public final class TradeRemoteSourceFactory implements Factory<TradeRemoteSource> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<AppExecutors> configProvider;

  private final Provider<Map<String, String>> headersProvider;

  public TradeRemoteSourceFactory(Provider<Retrofit> retrofitProvider,
      Provider<AppExecutors> configProvider, Provider<Map<String, String>> headersProvider) {
    this.retrofitProvider = retrofitProvider;
    this.configProvider = configProvider;
    this.headersProvider = headersProvider;
  }

  /**
   * Resolves all three providers on every call and constructs a new TradeRemoteSource, so this
   * method shares no instance between calls.
   */
  @Override
  public TradeRemoteSource get() {
    return newInstance(retrofitProvider.get(), configProvider.get(), headersProvider.get());
  }

  public static TradeRemoteSourceFactory create(Provider<Retrofit> retrofitProvider,
      Provider<AppExecutors> configProvider, Provider<Map<String, String>> headersProvider) {
    return new TradeRemoteSourceFactory(retrofitProvider, configProvider, headersProvider);
  }

  /**
   * Argument order must match the TradeRemoteSource constructor. Lets callers that already hold
   * the dependencies skip the providers.
   */
  public static TradeRemoteSource newInstance(Retrofit retrofit, AppExecutors config,
      Map<String, String> headers) {
    return new TradeRemoteSource(retrofit, config, headers);
  }
}
