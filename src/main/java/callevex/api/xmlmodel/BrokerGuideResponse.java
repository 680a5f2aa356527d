/*
 * Simple XML model of a brokerGuide reply that wraps one optional brokerList element. When that
 * element is missing, getBrokerList returns an empty BrokerList, not null.
 */
package callevex.api.xmlmodel;

import org.jetbrains.annotations.NotNull;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(
        name = "brokerGuide",
        strict = false
)
public final class BrokerGuideResponse extends BaseResponse {
    @Element(
            name = "brokerList",
            required = false
    )
    @NotNull
    private BrokerList brokerList = new BrokerList();

    @NotNull
    public final BrokerList getBrokerList() {
        return this.brokerList;
    }
}
