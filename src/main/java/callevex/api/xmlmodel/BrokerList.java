/*
 * Holds the broker entries of a brokerList element. The list is inline, so each broker child maps
 * straight to a BrokerInfo; with no children the list stays empty.
 */
package callevex.api.xmlmodel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.simpleframework.xml.ElementList;

import callevex.model.BrokerInfo;

public final class BrokerList {
    @ElementList(
            entry = "broker",
            inline = true,
            required = false
    )
    @NotNull
    private List<BrokerInfo> brokers = (List)(new ArrayList());

    @NotNull
    public final List<BrokerInfo> getBrokers() {
        return this.brokers;
    }
}
