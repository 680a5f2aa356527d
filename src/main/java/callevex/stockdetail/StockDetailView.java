package callevex.stockdetail;

import callevex.app.view.FragmentView;
import callevex.model.StockQuote;

public interface StockDetailView extends FragmentView<Object> {
    /**
     * Receives the full page URL built by StockDetailPresenter.
     */
    void loadUrl3(String url);
    void setChartVisible(boolean visible);
    void setBidAskVisible(boolean visible);
    void finish();
    /**
     * Called with 0 or an R.dimen resource id, not a pixel count.
     */
    void setChartHeight(int height);
    void setTitle(String title);
    void showStockInfo(StockQuote quote);
    void onStockLoaded();
    void showQuote(String code, String name, String last, String diff, String change);

    void goBack();
}
