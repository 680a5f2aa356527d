/*
 * Screen contract that StockDetailPresenter drives: loading pages by URL, toggling the chart and
 * bid/ask panels, setting a refresh margin, and showing quotes, watchlist state and refresh
 * progress.
 */
package callevex.stockdetail;

import callevex.app.view.FragmentView;
import callevex.model.StockQuote;

public interface StockDetailView extends FragmentView<Object> {
    void loadUrl(String url);
    void setChartVisible(boolean visible);
    void setBidAskVisible(boolean visible);
    void hideRefreshing();
    void setRefreshMargin(int topMargin);
    void logContent(String contentName);
    void updateWatchlistButton(StockQuote quote);
    void showWatchlistAdded();
    void showQuote(String code, String name, String last, String diff, String change);

    void showRefreshing();
}
