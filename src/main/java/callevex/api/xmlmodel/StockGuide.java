/*
 * Maps a stockGuide XML element and ignores unknown children; a missing stockList leaves the
 * StockList created at construction in place of null.
 */
package callevex.api.xmlmodel;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "stockGuide", strict = false)
public final class StockGuide extends BaseResponse {

    @Element(name = "stockList", required = false)
    private StockList stockList = new StockList();

    public final StockList getStockList() {
        return this.stockList;
    }
}
