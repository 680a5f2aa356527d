package callevex.data.remote.factory;

import dagger.internal.Preconditions;
import kotlin.jvm.internal.Intrinsics;

import callevex.data.callbacks.SessionApi;

/**
 * Wraps a SessionApi. Each call passes its arguments by name to Intrinsics.checkNotNullParameter and its callback to Preconditions.checkNotNull,
 * then forwards them unchanged.
 */
public final class SessionDataSourceImpl implements SessionApi {
    private SessionApi delegate;

    public SessionDataSourceImpl(SessionApi mRemoteDataSource) {
        Intrinsics.checkNotNullParameter(mRemoteDataSource, "mRemoteDataSource");
        delegate = mRemoteDataSource;
    }

    /**
     * heartbeat reports through a BooleanCallback named heartbeatCallbacks. The argument order is
     * username, accountCode, sessionID.
     */
    @Override
    public void heartbeat(String username, String accountCode, String sessionID,
                      SessionApi.BooleanCallback heartbeatCallbacks) {
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(accountCode, "accountCode");
        Intrinsics.checkNotNullParameter(sessionID, "sessionID");
        Intrinsics.checkNotNullParameter(heartbeatCallbacks, "heartbeatCallbacks");
        // Preconditions.checkNotNull runs after the argument calls and before delegation. Keep this order.
        Preconditions.checkNotNull(heartbeatCallbacks);
        delegate.heartbeat(username, accountCode, sessionID, heartbeatCallbacks);
    }

    @Override
    public void logout(String username, String sessionID, String brokerID,
                       String accountCode, String logoutType, String logoutDesc,
                       SessionApi.VoidCallback callbacks) {
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(sessionID, "sessionID");
        Intrinsics.checkNotNullParameter(brokerID, "brokerID");
        Intrinsics.checkNotNullParameter(accountCode, "accountCode");
        // logoutType and logoutDesc are adjacent strings. A swap compiles, so keep the order.
        Intrinsics.checkNotNullParameter(logoutType, "logoutType");
        Intrinsics.checkNotNullParameter(logoutDesc, "logoutDesc");
        Intrinsics.checkNotNullParameter(callbacks, "callbacks");
        Preconditions.checkNotNull(callbacks);
        delegate.logout(username, sessionID, brokerID, accountCode, logoutType, logoutDesc, callbacks);
    }
}
