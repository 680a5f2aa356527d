package callevex.data.remote.factory;

import g.c.i_2;
import j.z.d.k_2;

import callevex.data.callbacks.SessionApi;

/**
 * Wraps a SessionApi. Each call passes its arguments by name to k_2.e and its callback to i_2.b,
 * then forwards them unchanged.
 */
public final class SessionDataSourceImpl implements SessionApi {
    private SessionApi delegate;

    public SessionDataSourceImpl(SessionApi mRemoteDataSource) {
        k_2.e(mRemoteDataSource, "mRemoteDataSource");
        delegate = mRemoteDataSource;
    }

    /**
     * login reports through a BooleanCallback named heartbeatCallbacks. The argument order is
     * username, accountCode, sessionID.
     */
    @Override
    public void login(String username, String accountCode, String sessionID,
                      SessionApi.BooleanCallback heartbeatCallbacks) {
        k_2.e(username, "username");
        k_2.e(accountCode, "accountCode");
        k_2.e(sessionID, "sessionID");
        k_2.e(heartbeatCallbacks, "heartbeatCallbacks");
        // i_2.b runs after the argument calls and before delegation. Keep this order.
        i_2.b(heartbeatCallbacks);
        delegate.login(username, accountCode, sessionID, heartbeatCallbacks);
    }

    @Override
    public void logout(String username, String sessionID, String brokerID,
                       String accountCode, String logoutType, String logoutDesc,
                       SessionApi.VoidCallback callbacks) {
        k_2.e(username, "username");
        k_2.e(sessionID, "sessionID");
        k_2.e(brokerID, "brokerID");
        k_2.e(accountCode, "accountCode");
        // logoutType and logoutDesc are adjacent strings. A swap compiles, so keep the order.
        k_2.e(logoutType, "logoutType");
        k_2.e(logoutDesc, "logoutDesc");
        k_2.e(callbacks, "callbacks");
        i_2.b(callbacks);
        delegate.logout(username, sessionID, brokerID, accountCode, logoutType, logoutDesc, callbacks);
    }
}
