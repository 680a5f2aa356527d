/*
 * Supplies the OkHttpClient used by both Retrofit variants: get() takes a logging interceptor from
 * interceptorProvider and has NetworkModule build a client with 60-second timeouts and the
 * error-mapping interceptor added after the logger.
 */
package callevex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<HttpLoggingInterceptor> interceptorProvider;

  public OkHttpClientFactory(Provider<HttpLoggingInterceptor> interceptorProvider) {
    this.interceptorProvider = interceptorProvider;
  }

  public static OkHttpClientFactory create(Provider<HttpLoggingInterceptor> interceptorProvider) {
    return new OkHttpClientFactory(interceptorProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(HttpLoggingInterceptor interceptor) {
    OkHttpClient obj = NetworkModule.companion.provideOkHttpClient(interceptor);
    // Null results fail here with NullPointerException rather than later inside Retrofit's
    // builder.
    Preconditions.checkNotNull(obj, "Cannot return null from a non-@Nullable @Provides method");
    return obj;
  }

@Override
  public OkHttpClient get() {
    return proxyProvideOkHttpClient(interceptorProvider.get());
  }
}
