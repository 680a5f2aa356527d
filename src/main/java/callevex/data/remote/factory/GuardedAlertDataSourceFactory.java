/*
 * Lets Dagger build a GuardedAlertDataSource from whatever PriceAlertSource its provider yields;
 * get calls the provider anew each time and caches nothing itself.
 */
package callevex.data.remote.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import callevex.data.callbacks.PriceAlertSource;

/**
 * Dagger factory that wraps whatever PriceAlertSource its provider yields in a GuardedAlertDataSource.
 */
public final class GuardedAlertDataSourceFactory implements Factory<GuardedAlertDataSource> {

    private final Provider<PriceAlertSource> alertDataSource;

    public GuardedAlertDataSourceFactory(Provider<PriceAlertSource> alertDataSource) {
        this.alertDataSource = alertDataSource;
    }

    public static GuardedAlertDataSourceFactory create(
            Provider<PriceAlertSource> alertDataSource) {
        return new GuardedAlertDataSourceFactory(alertDataSource);
    }

    public static GuardedAlertDataSource newInstance(PriceAlertSource priceAlertSource) {
        // A null source fails inside the GuardedAlertDataSource constructor, not here.
        return new GuardedAlertDataSource(priceAlertSource);
    }

    @Override
    public GuardedAlertDataSource get() {
        return newInstance(alertDataSource.get());
    }
}
