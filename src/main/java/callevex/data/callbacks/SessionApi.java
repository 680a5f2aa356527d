/*
 * Declares the session calls, heartbeat and logout, each answering through a callback that extends
 * Callback, so both share the same onError(code, message) failure path.
 */
package callevex.data.callbacks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface SessionApi {

    interface Callback {
        void onError(@NonNull String code, @NonNull String message);
    }

    interface BooleanCallback extends Callback {
        /**
         * heartbeat delivers its answer here as alive; errors use the inherited onError.
         */
        void onResult(boolean alive);
    }

    interface VoidCallback extends Callback {
        void onSuccess();
    }

    void heartbeat(@NonNull String username, @NonNull String accountCode,
               @NonNull String sessionID, @NonNull BooleanCallback callback);

    /**
     * Every argument is required.
     */
    void logout(@NonNull String username, @NonNull String sessionID,
                        @NonNull String brokerID, @NonNull String accountCode,
                        @NonNull String logoutType, @NonNull String logoutDesc,
                        @NonNull VoidCallback callback);
}
