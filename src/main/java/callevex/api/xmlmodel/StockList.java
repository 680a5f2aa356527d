/*
 * Holds stock entries from inline stock children, each becoming a StockInfo; with no children the
 * list stays empty, not null.
 */
package callevex.api.xmlmodel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.simpleframework.xml.ElementList;

import callevex.model.StockInfo;

public final class StockList {
    @ElementList(
            entry = "stock",
            inline = true,
            required = false
    )
    @NotNull
    private List<StockInfo> stocks = (List)(new ArrayList());

    @NotNull
    public final List<StockInfo> getStocks() {
        return this.stocks;
    }
}
