package callevex.data.remote;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;
import retrofit2.Retrofit;

import callevex.app.support.AppExecutors;

/**
 * Dagger factory for SessionRepository, which takes two Retrofit instances besides AppExecutors
 * and the phone info map.
 */
public final class SessionRepositoryFactory implements Factory<SessionRepository> {
  /**
   * Both Retrofit providers have the same type, so swapping the two still compiles.
   * Their order must match the SessionRepository constructor at every step.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Retrofit> jsonRetrofitProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<Map<String, String>> phoneInfoProvider;

  public SessionRepositoryFactory(Provider<Retrofit> retrofitProvider,
      Provider<Retrofit> jsonRetrofitProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<Map<String, String>> phoneInfoProvider) {
    this.retrofitProvider = retrofitProvider;
    this.jsonRetrofitProvider = jsonRetrofitProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.phoneInfoProvider = phoneInfoProvider;
  }

  /**
   * Resolves all four providers on every call and builds a new SessionRepository each time.
   */
  @Override
  public SessionRepository get() {
    return newInstance(retrofitProvider.get(), jsonRetrofitProvider.get(), appExecutorsProvider.get(), phoneInfoProvider.get());
  }

  public static SessionRepositoryFactory create(
      Provider<Retrofit> retrofitProvider, Provider<Retrofit> jsonRetrofitProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<Map<String, String>> phoneInfoProvider) {
    return new SessionRepositoryFactory(retrofitProvider, jsonRetrofitProvider, appExecutorsProvider, phoneInfoProvider);
  }

  /**
   * Callers must pass the main Retrofit first; the types alone do not catch a swap.
   */
  public static SessionRepository newInstance(Retrofit retrofit,
      Retrofit jsonRetrofit, AppExecutors appExecutors, Map<String, String> phoneInfo) {
    return new SessionRepository(retrofit, jsonRetrofit, appExecutors, phoneInfo);
  }
}
