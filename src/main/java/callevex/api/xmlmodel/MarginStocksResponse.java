/*
 * Simple XML model of a MarginStocksSet reply. The list is not inline, so entries named
 * marginStockList sit inside a wrapper element named after the field, marginStocks; when the
 * wrapper is absent the list stays empty.
 */
package callevex.api.xmlmodel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import callevex.model.MarginStock;

@Root(
        name = "MarginStocksSet",
        strict = false
)
public final class MarginStocksResponse extends BaseResponse {
    @ElementList(
            entry = "marginStockList",
            required = false
    )
    @NotNull
    private List<MarginStock> marginStocks = (List)(new ArrayList());

    @NotNull
    public final List<MarginStock> getMarginStocks() {
        return this.marginStocks;
    }
}
