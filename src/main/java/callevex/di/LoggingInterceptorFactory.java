/*
 * Supplies the HTTP logging interceptor that OkHttpClientFactory feeds into the client; with no
 * dependencies, the factory is a single shared instance reached through create().
 */
package callevex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
	public static LoggingInterceptorFactory create() {
		return LoggingInterceptorFactory.InstanceHolder.INSTANCE;
	}

	/**
	 * Each call returns a new interceptor from NetworkModule, set to level NONE, so nothing is
	 * logged unless that level changes.
	 */
	public static HttpLoggingInterceptor proxyProvideLoggingInterceptor() {
    	HttpLoggingInterceptor obj = NetworkModule.companion.provideLoggingInterceptor();
    	Preconditions.checkNotNull(obj, "Cannot return null from a non-@Nullable @Provides method");
    	return obj;
  	}

	@Override
	public HttpLoggingInterceptor get() {
		return proxyProvideLoggingInterceptor();
	}

	/**
	 * Initialized once, on the first call to create().
	 */
	private static final class InstanceHolder {
		private static final LoggingInterceptorFactory INSTANCE = new LoggingInterceptorFactory();
	}
}
