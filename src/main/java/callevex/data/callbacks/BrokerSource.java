package callevex.data.callbacks;

import androidx.annotation.NonNull;

import java.util.List;

import callevex.model.BrokerInfo;

/**
 * clearBrokers and saveBroker return nothing; any outcome can only reach the caller through the
 * BrokersCallback given to getBrokers.
 */
public interface BrokerSource {

    interface BrokersCallback {
        void onBrokers(@NonNull List<BrokerInfo> brokers);

        void onError(@NonNull String code, @NonNull String message);
    }

    void getBrokers(@NonNull BrokersCallback callback);

    void clearBrokers();

    void saveBroker(@NonNull BrokerInfo broker);
}
