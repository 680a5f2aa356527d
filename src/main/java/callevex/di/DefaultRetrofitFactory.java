/*
 * Supplies the XML variant of Retrofit: get() takes an OkHttpClient from clientProvider and passes
 * it to NetworkModule.provideRetrofitDefault, which uses the Simple XML converter instead of Gson.
 */
package callevex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DefaultRetrofitFactory implements Factory<Retrofit> {
	private final Provider<OkHttpClient> clientProvider;

	public DefaultRetrofitFactory(Provider<OkHttpClient> clientProvider) {
		this.clientProvider = clientProvider;
	}

	public static DefaultRetrofitFactory create(Provider<OkHttpClient> clientProvider) {
		return new DefaultRetrofitFactory(clientProvider);
	}

	public static Retrofit proxyProvideRetrofitDefault(OkHttpClient okHttpClient) {
		Retrofit obj = NetworkModule.companion.provideRetrofitDefault(okHttpClient);
		// Fails fast with NullPointerException if the module returns a null Retrofit.
		Preconditions.checkNotNull(obj, "Cannot return null from a non-@Nullable @Provides method");
		return obj;
	}

	@Override
	public Retrofit get() {
		// A fresh Retrofit is built on each call; this factory caches nothing.
		return proxyProvideRetrofitDefault(clientProvider.get());
	}
}
