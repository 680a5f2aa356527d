/*
 * Holds Stock entries that sit directly inside their parent XML element with no wrapper; if none
 * appear, getStocks returns an empty list.
 */
package callevex.api.xmlmodel;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;

import callevex.model.StockQuote;

public final class StockCollection {

    @ElementList(name = "", entry = "Stock", inline = true, required = false)
    private List<StockQuote> stocks = new ArrayList<>();

    public final List<StockQuote> getStocks() {
        return this.stocks;
    }
}
