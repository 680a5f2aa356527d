/*
 * Screen contract the presenter calls to show rows, toggle progress and drop one removed stock by
 * code.
 */
package callevex.watchlist;

import java.util.List;

import callevex.model.StockQuote;
import callevex.app.view.FragmentView;

public interface WatchlistView extends FragmentView<Object> {

    void showWatchlist(List<StockQuote> watchlist);

    void hideProgress();

    void showProgress();

    void removeStock(String code);
}
