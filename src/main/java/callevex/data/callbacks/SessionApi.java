package callevex.data.callbacks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Both result callbacks extend Callback, so every implementation must also handle onError(code,
 * message).
 */
public interface SessionApi {

    interface Callback {
        void onError(@NonNull String code, @NonNull String message);
    }

    interface BooleanCallback extends Callback {
        void onResult(boolean success);
    }

    interface VoidCallback extends Callback {
        void onSuccess();
    }

    void login(@NonNull String username, @NonNull String secKey,
               @NonNull String userId, @NonNull BooleanCallback callback);

    /**
     * Only userId and the callback are required. The keys, the three password fields and tag may
     * each be null.
     */
    void changePassword(@NonNull String userId, @Nullable String secKey,
                        @Nullable String oldPass, @Nullable String newPass,
                        @Nullable String confirmPass, @Nullable String tag,
                        @NonNull VoidCallback callback);
}
