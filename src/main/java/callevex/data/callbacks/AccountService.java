package callevex.data.callbacks;

import androidx.annotation.NonNull;

import java.util.List;

import callevex.model.BrokerInfo;

/**
 * refresh and save return nothing; any outcome can only reach the caller through the registered
 * AccountCallback.
 */
public interface AccountService {

    interface AccountCallback {
        void onAccounts(@NonNull List<BrokerInfo> accounts);

        void onError(@NonNull String code, @NonNull String message);
    }

    void setCallback(@NonNull AccountCallback callback);

    void refresh();

    void save(@NonNull BrokerInfo account);
}
