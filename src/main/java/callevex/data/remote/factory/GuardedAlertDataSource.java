/*
 * Checks every argument of the price alert calls for null before a PriceAlertSource sees it, so
 * the failure happens at this boundary and names the first null parameter.
 * GuardedAlertDataSourceFactory builds it around an injected source. It keeps no state beyond that
 * source, and since each method returns void, results come back through the callback passed on.
 */
package callevex.data.remote.factory;

import dagger.internal.Preconditions;
import kotlin.jvm.internal.Intrinsics;

import callevex.data.callbacks.PriceAlertSource;

/**
 * Wraps a PriceAlertSource. Each call passes every argument, with its parameter name, to Intrinsics.checkNotNullParameter, then
 * passes the callback to Preconditions.checkNotNull, then forwards to the delegate unchanged.
 */
public final class GuardedAlertDataSource implements PriceAlertSource {
    /**
     * Fixed at construction; every method forwards to this one source.
     */
    private final PriceAlertSource delegate;

    public GuardedAlertDataSource(PriceAlertSource mRemoteDatasource) {
        // A null source fails here, when the object is built, so the forwarding lines never need
        // their own check.
        Intrinsics.checkNotNullParameter(mRemoteDatasource, "mRemoteDatasource");
        delegate = mRemoteDatasource;
    }

    @Override
    public void deletePriceAlert(String username, String sessionID, String secCode,
                           String alertID, PriceAlertSource.ResultCallback callbacks) {
        // Checks run in parameter order and the first null stops the call; with username and
        // callbacks both null, the failure names username and the delegate is never reached.
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(sessionID, "sessionID");
        Intrinsics.checkNotNullParameter(secCode, "secCode");
        Intrinsics.checkNotNullParameter(alertID, "alertID");
        Intrinsics.checkNotNullParameter(callbacks, "callbacks");
        // Preconditions.checkNotNull comes after all Intrinsics.checkNotNullParameter calls and before delegation. New methods should keep this
        // order.
        Preconditions.checkNotNull(callbacks);
        // The delegate gets the five values in the order received; since four are Strings, a
        // swapped secCode and alertID would compile unnoticed.
        delegate.deletePriceAlert(username, sessionID, secCode, alertID, callbacks);
    }

    @Override
    public void getPriceAlerts(String username, String sessionID, String secCode,
                            PriceAlertSource.PriceAlertListCallback callbacks) {
        // getPriceAlerts takes no alertID and reports through a PriceAlertListCallback rather than
        // a ResultCallback.
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(sessionID, "sessionID");
        Intrinsics.checkNotNullParameter(secCode, "secCode");
        Intrinsics.checkNotNullParameter(callbacks, "callbacks");
        Preconditions.checkNotNull(callbacks);
        delegate.getPriceAlerts(username, sessionID, secCode, callbacks);
    }

    @Override
    public void addPriceAlert(String username, String sessionID, String secCode,
                            String criteria, String price,
                            PriceAlertSource.ResultCallback callbacks) {
        // criteria and price pass as Strings without parsing; a price such as "abc" is not
        // rejected here, only nulls are.
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(sessionID, "sessionID");
        Intrinsics.checkNotNullParameter(secCode, "secCode");
        Intrinsics.checkNotNullParameter(criteria, "criteria");
        Intrinsics.checkNotNullParameter(price, "price");
        Intrinsics.checkNotNullParameter(callbacks, "callbacks");
        Preconditions.checkNotNull(callbacks);
        delegate.addPriceAlert(username, sessionID, secCode, criteria, price, callbacks);
    }

    @Override
    public void resetPriceAlert(String username, String sessionID, String secCode,
                               String alertID, PriceAlertSource.ResultCallback callbacks) {
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(sessionID, "sessionID");
        Intrinsics.checkNotNullParameter(secCode, "secCode");
        Intrinsics.checkNotNullParameter(alertID, "alertID");
        Intrinsics.checkNotNullParameter(callbacks, "callbacks");
        Preconditions.checkNotNull(callbacks);
        // resetPriceAlert takes the same arguments as deletePriceAlert and forwards them the same way.
        delegate.resetPriceAlert(username, sessionID, secCode, alertID, callbacks);
    }

}
