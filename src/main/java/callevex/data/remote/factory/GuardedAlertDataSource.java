package callevex.data.remote.factory;

import g.c.i_2;
import j.z.d.k_2;

import callevex.data.callbacks.OrderService;

/**
 * Wraps an OrderService. Each call passes every argument, with its parameter name, to k_2.e, then
 * passes the callback to i_2.b, then forwards to the delegate unchanged.
 */
public final class GuardedAlertDataSource implements OrderService {
    private final OrderService delegate;

    public GuardedAlertDataSource(OrderService mRemoteDatasource) {
        // This runs before the delegate is assigned.
        k_2.e(mRemoteDatasource, "mRemoteDatasource");
        delegate = mRemoteDatasource;
    }

    @Override
    public void placeOrder(String username, String sessionID, String secCode,
                           String alertID, OrderService.OrderResultCallback callbacks) {
        // Each label string matches its parameter name. Keep them in step when renaming.
        k_2.e(username, "username");
        k_2.e(sessionID, "sessionID");
        k_2.e(secCode, "secCode");
        k_2.e(alertID, "alertID");
        k_2.e(callbacks, "callbacks");
        // i_2.b comes after all k_2.e calls and before delegation. New methods should keep this
        // order.
        i_2.b(callbacks);
        delegate.placeOrder(username, sessionID, secCode, alertID, callbacks);
    }

    @Override
    public void cancelOrder(String username, String sessionID, String secCode,
                            OrderService.OrdersCallback callbacks) {
        k_2.e(username, "username");
        k_2.e(sessionID, "sessionID");
        k_2.e(secCode, "secCode");
        k_2.e(callbacks, "callbacks");
        i_2.b(callbacks);
        delegate.cancelOrder(username, sessionID, secCode, callbacks);
    }

    @Override
    public void modifyOrder(String username, String sessionID, String secCode,
                            String criteria, String price,
                            OrderService.OrderResultCallback callbacks) {
        k_2.e(username, "username");
        k_2.e(sessionID, "sessionID");
        k_2.e(secCode, "secCode");
        // criteria and price stay strings here. Nothing is parsed or converted before forwarding.
        k_2.e(criteria, "criteria");
        k_2.e(price, "price");
        k_2.e(callbacks, "callbacks");
        i_2.b(callbacks);
        delegate.modifyOrder(username, sessionID, secCode, criteria, price, callbacks);
    }

    @Override
    public void placeBulkOrder(String username, String sessionID, String secCode,
                               String alertID, OrderService.OrderResultCallback callbacks) {
        k_2.e(username, "username");
        k_2.e(sessionID, "sessionID");
        k_2.e(secCode, "secCode");
        k_2.e(alertID, "alertID");
        k_2.e(callbacks, "callbacks");
        i_2.b(callbacks);
        // placeBulkOrder takes the same arguments as placeOrder and forwards them the same way.
        delegate.placeBulkOrder(username, sessionID, secCode, alertID, callbacks);
    }

}
