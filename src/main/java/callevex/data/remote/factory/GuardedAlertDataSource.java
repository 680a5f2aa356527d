package callevex.data.remote.factory;

import dagger.internal.Preconditions;
import kotlin.jvm.internal.Intrinsics;

import callevex.data.callbacks.OrderService;

/**
 * Wraps an OrderService. Each call passes every argument, with its parameter name, to Intrinsics.checkNotNullParameter, then
 * passes the callback to Preconditions.checkNotNull, then forwards to the delegate unchanged.
 */
public final class GuardedAlertDataSource implements OrderService {
    private final OrderService delegate;

    public GuardedAlertDataSource(OrderService mRemoteDatasource) {
        // This runs before the delegate is assigned.
        Intrinsics.checkNotNullParameter(mRemoteDatasource, "mRemoteDatasource");
        delegate = mRemoteDatasource;
    }

    @Override
    public void placeOrder(String username, String sessionID, String secCode,
                           String alertID, OrderService.OrderResultCallback callbacks) {
        // Each label string matches its parameter name. Keep them in step when renaming.
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(sessionID, "sessionID");
        Intrinsics.checkNotNullParameter(secCode, "secCode");
        Intrinsics.checkNotNullParameter(alertID, "alertID");
        Intrinsics.checkNotNullParameter(callbacks, "callbacks");
        // Preconditions.checkNotNull comes after all Intrinsics.checkNotNullParameter calls and before delegation. New methods should keep this
        // order.
        Preconditions.checkNotNull(callbacks);
        delegate.placeOrder(username, sessionID, secCode, alertID, callbacks);
    }

    @Override
    public void cancelOrder(String username, String sessionID, String secCode,
                            OrderService.OrdersCallback callbacks) {
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(sessionID, "sessionID");
        Intrinsics.checkNotNullParameter(secCode, "secCode");
        Intrinsics.checkNotNullParameter(callbacks, "callbacks");
        Preconditions.checkNotNull(callbacks);
        delegate.cancelOrder(username, sessionID, secCode, callbacks);
    }

    @Override
    public void modifyOrder(String username, String sessionID, String secCode,
                            String criteria, String price,
                            OrderService.OrderResultCallback callbacks) {
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(sessionID, "sessionID");
        Intrinsics.checkNotNullParameter(secCode, "secCode");
        // criteria and price stay strings here. Nothing is parsed or converted before forwarding.
        Intrinsics.checkNotNullParameter(criteria, "criteria");
        Intrinsics.checkNotNullParameter(price, "price");
        Intrinsics.checkNotNullParameter(callbacks, "callbacks");
        Preconditions.checkNotNull(callbacks);
        delegate.modifyOrder(username, sessionID, secCode, criteria, price, callbacks);
    }

    @Override
    public void placeBulkOrder(String username, String sessionID, String secCode,
                               String alertID, OrderService.OrderResultCallback callbacks) {
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(sessionID, "sessionID");
        Intrinsics.checkNotNullParameter(secCode, "secCode");
        Intrinsics.checkNotNullParameter(alertID, "alertID");
        Intrinsics.checkNotNullParameter(callbacks, "callbacks");
        Preconditions.checkNotNull(callbacks);
        // placeBulkOrder takes the same arguments as placeOrder and forwards them the same way.
        delegate.placeBulkOrder(username, sessionID, secCode, alertID, callbacks);
    }

}
