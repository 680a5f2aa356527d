package callevex.mobile.views.main;

/**
 * What MainActivity asks of its presenter, besides the tab navigation of {@link Navigator}.
 */
public interface MainPresenterContract {
  void checkNetwork();

  void updateView();

  void attachView(MainView mainView);

  void detachView();

  void showSettings();

  void hideWatchlist();

  void showWatchlist();

  boolean isSearchVisible();

  void applyTickerState();

  void openStock(String secCode);

  void placeOrder(String secCode, boolean isBuy);

  void updateSessionTimer();
}
