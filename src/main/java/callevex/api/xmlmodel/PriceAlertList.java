/*
 * Holds the entries of a priceAlertList element. Its inline PriceAlert children each become a
 * PriceAlert, and with none the list stays empty rather than null.
 */
package callevex.api.xmlmodel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.simpleframework.xml.ElementList;

import callevex.model.PriceAlert;

public final class PriceAlertList {
    @ElementList(
            entry = "PriceAlert",
            inline = true,
            required = false
    )
    @NotNull
    private List<PriceAlert> priceAlerts = (List)(new ArrayList());

    @NotNull
    public final List<PriceAlert> getPriceAlerts() {
        return this.priceAlerts;
    }
}
