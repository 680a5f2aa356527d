package callevex.stocks.search;

import callevex.stockdetail.StockInfoFragment;

/**
 * Declares no members; its Builder adds none either.
 */
public interface StockInfoFragmentSubcomponent extends g.b.b<StockInfoFragment> {

    interface Builder extends g.b.b.a<StockInfoFragment> {
    }
}
