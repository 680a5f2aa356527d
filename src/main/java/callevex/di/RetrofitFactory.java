/*
 * Supplies the JSON-converting Retrofit: get() pulls an OkHttpClient and a GsonConverterFactory
 * from its two providers and passes them to NetworkModule.provideRetrofit, which joins them with
 * the configured base URL. DefaultRetrofitFactory builds the XML counterpart from the same client
 * type.
 */
package callevex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitFactory implements Factory<Retrofit> {
	private final Provider<OkHttpClient> clientProvider;
	private final Provider<GsonConverterFactory> converterFactoryProvider;

	public RetrofitFactory(Provider<OkHttpClient> clientProvider,
			Provider<GsonConverterFactory> converterFactoryProvider) {
		this.clientProvider = clientProvider;
		this.converterFactoryProvider = converterFactoryProvider;
	}

	public static RetrofitFactory create(Provider<OkHttpClient> clientProvider,
			Provider<GsonConverterFactory> converterFactoryProvider) {
		return new RetrofitFactory(clientProvider, converterFactoryProvider);
	}

	public static Retrofit proxyProvideRetrofit(OkHttpClient okHttpClient,
			GsonConverterFactory converterFactory) {
    	Retrofit obj = NetworkModule.companion.provideRetrofit(okHttpClient, converterFactory);
    	// Throws NullPointerException with this message if the module ever returns null.
    	Preconditions.checkNotNull(obj, "Cannot return null from a non-@Nullable @Provides method");
    	return obj;
  	}

	@Override
	public Retrofit get() {
		// Both providers are asked on every call, client first and then converter, and a new
		// Retrofit is built each time.
		return proxyProvideRetrofit(clientProvider.get(), converterFactoryProvider.get());
	}
}
