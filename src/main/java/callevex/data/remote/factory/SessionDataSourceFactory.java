/*
 * Lets Dagger create a SessionDataSourceImpl around a SessionApi taken from its provider;
 * newInstance builds the same wrapper for code that has a SessionApi but no provider.
 */
package callevex.data.remote.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import callevex.data.callbacks.SessionApi;

public final class SessionDataSourceFactory implements Factory<SessionDataSourceImpl> {

    private final Provider<SessionApi> sessionDataSource;

    public SessionDataSourceFactory(Provider<SessionApi> sessionDataSource) {
        this.sessionDataSource = sessionDataSource;
    }

    public static SessionDataSourceFactory create(Provider<SessionApi> sessionDataSource) {

        return new SessionDataSourceFactory(sessionDataSource);
    }

    public static SessionDataSourceImpl newInstance(SessionApi sessionDataSource) {
        return new SessionDataSourceImpl(sessionDataSource);
    }

    @Override
    public SessionDataSourceImpl get() {
        // Each call makes a new wrapper and caches nothing.
        return newInstance(sessionDataSource.get());
    }
}
