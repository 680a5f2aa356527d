/*
 * Creates OrderPresenter objects for Dagger from a session manager and a trade data source. create
 * wraps the two providers once, and get resolves both again on every call. newInstance builds a
 * presenter directly from dependencies that are already resolved, with no provider involved.
 */
package callevex.order.confirm;

import dagger.internal.Factory;

import javax.inject.Provider;

import callevex.data.remote.factory.TradeDataSourceImpl;
import callevex.session.SessionManager;

public final class ConfirmPresenterFactory implements Factory<OrderPresenter> {
    private final Provider<SessionManager> sessionProvider;
    private final Provider<TradeDataSourceImpl> serviceProvider;

    public ConfirmPresenterFactory(Provider<SessionManager> sessionProvider,
                                   Provider<TradeDataSourceImpl> serviceProvider) {
        this.sessionProvider = sessionProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public OrderPresenter get() {
        // The session provider is asked first and the data source second, and a new presenter is
        // built on each call.
        return newInstance(sessionProvider.get(), serviceProvider.get());
    }

    public static ConfirmPresenterFactory create(Provider<SessionManager> sessionProvider,
                                                 Provider<TradeDataSourceImpl> serviceProvider) {
        return new ConfirmPresenterFactory(sessionProvider, serviceProvider);
    }

    public static OrderPresenter newInstance(SessionManager session, TradeDataSourceImpl service) {
        return new OrderPresenter(session, service);
    }
}
