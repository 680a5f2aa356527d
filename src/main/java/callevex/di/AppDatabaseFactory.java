/*
 * Supplies the Room AppDatabase to Dagger: each get() pulls an Application from contextProvider
 * and hands it to NetworkModule's companion, which builds the database.
 */
package callevex.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import callevex.mobile.data.source.local.AppDatabase;

public final class AppDatabaseFactory implements Factory<AppDatabase> {
	private final Provider<Application> contextProvider;

	public AppDatabaseFactory(Provider<Application> contextProvider) {
		this.contextProvider = contextProvider;
	}

	public static AppDatabaseFactory create(Provider<Application> contextProvider) {
		return new AppDatabaseFactory(contextProvider);
	}

	public static AppDatabase proxyProvideDatabase(Application context) {
    	AppDatabase obj = NetworkModule.companion.provideDatabase(context);
    	// Throws NullPointerException with this message if the module returns null, so callers of
    	// get() never receive a null database.
    	Preconditions.checkNotNull(obj, "Cannot return null from a non-@Nullable @Provides method");
    	return obj;
  	}

	@Override
	public AppDatabase get() {
		return proxyProvideDatabase(contextProvider.get());
	}
}
