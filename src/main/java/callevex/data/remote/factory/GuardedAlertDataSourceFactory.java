package callevex.data.remote.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import callevex.data.callbacks.OrderService;

/**
 * Dagger factory that wraps whatever OrderService its provider yields in a GuardedAlertDataSource.
 */
public final class GuardedAlertDataSourceFactory implements Factory<GuardedAlertDataSource> {

    private final Provider<OrderService> alertDataSource;

    public GuardedAlertDataSourceFactory(Provider<OrderService> alertDataSource) {
        this.alertDataSource = alertDataSource;
    }

    public static GuardedAlertDataSourceFactory create(
            Provider<OrderService> alertDataSource) {
        return new GuardedAlertDataSourceFactory(alertDataSource);
    }

    public static GuardedAlertDataSource newInstance(OrderService orderService) {
        return new GuardedAlertDataSource(orderService);
    }

    @Override
    public GuardedAlertDataSource get() {
        // Each call asks the provider again and returns a new wrapper.
        return newInstance(alertDataSource.get());
    }
}
