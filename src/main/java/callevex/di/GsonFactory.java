/*
 * Supplies a Gson to Dagger; having no dependencies, it is a singleton factory whose get() asks
 * NetworkModule for a new default Gson each time.
 */
package callevex.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
	public static GsonFactory create() {
		return InstanceHolder.INSTANCE;
	}

	public static Gson proxyProvideGson() {
    	Gson obj = NetworkModule.companion.provideGson();
    	Preconditions.checkNotNull(obj, "Cannot return null from a non-@Nullable @Provides method");
    	return obj;
  	}

	@Override
	public Gson get() {
		return proxyProvideGson();
	}

	/**
	 * The JVM creates INSTANCE once, when create() first touches this holder class.
	 */
	private static final class InstanceHolder {
		private static final GsonFactory INSTANCE = new GsonFactory();
	}
}
