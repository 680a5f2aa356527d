/*
 * Simple XML model of a WatchlistPriceAlert reply that wraps an optional stockList element. That
 * element is read as a StockCollection, which defaults to a new instance when absent.
 */
package callevex.api.xmlmodel;

import org.jetbrains.annotations.NotNull;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(
        name = "WatchlistPriceAlert",
        strict = false
)
public final class WatchlistPriceAlertResponse extends BaseResponse {
    @Element(
            name = "stockList",
            required = false
    )
    private StockCollection stockList = new StockCollection();

    @NotNull
    public final StockCollection getStockList() {
        return this.stockList;
    }
}
