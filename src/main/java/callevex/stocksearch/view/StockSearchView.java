package callevex.stocksearch.view;

import java.util.List;

import callevex.app.view.FragmentView;
import callevex.model.StockInfo;

/**
 * Screen contract for the stock search list built by StockSearchFragmentFactory.
 */
public interface StockSearchView extends FragmentView<Object> {
    void showItems(List<StockInfo> list);

    void closeSearch();

    void confirmWatchlistAdd(String secCode, boolean isTab);

    boolean isWatchlistMode();
}
