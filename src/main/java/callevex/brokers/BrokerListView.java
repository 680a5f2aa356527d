/*
 * Broker list screen contract; showMessage, which the presenter also calls, comes from
 * FragmentView.
 */
package callevex.brokers;

import java.util.List;

import callevex.app.view.FragmentView;
import callevex.model.BrokerInfo;

public interface BrokerListView extends FragmentView<Object> {
    void showBrokers(List<BrokerInfo> brokerList);
}
