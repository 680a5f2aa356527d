/*
 * Supplies the Gson-backed Retrofit converter factory: get() obtains a Gson from gsonProvider and
 * wraps it through NetworkModule, so the JSON Retrofit serializes with whatever Gson instance the
 * graph provides.
 */
package callevex.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.converter.gson.GsonConverterFactory;

public final class ConverterFactoryFactory implements Factory<GsonConverterFactory> {
	private final Provider<Gson> gsonProvider;

	public ConverterFactoryFactory(Provider<Gson> gsonProvider) {
		this.gsonProvider = gsonProvider;
	}

	public static ConverterFactoryFactory create(Provider<Gson> gsonProvider) {
		return new ConverterFactoryFactory(gsonProvider);
	}

	public static GsonConverterFactory proxyProvideConverterFactory(Gson gson) {
    	GsonConverterFactory obj = NetworkModule.companion.provideConverterFactory(gson);
    	// Rejects a null result with NullPointerException, so the Retrofit builder never receives
    	// a null converter.
    	Preconditions.checkNotNull(obj, "Cannot return null from a non-@Nullable @Provides method");
    	return obj;
  	}

	@Override
	public GsonConverterFactory get() {
		return proxyProvideConverterFactory(gsonProvider.get());
	}
}
