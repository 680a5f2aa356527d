/*
 * Keeps the current stock code, selected tab, odd-lot flag and chart range as mutable state. A
 * page URL is rebuilt from that state whenever showTab, setOddLot, setChartRange or
 * onStockCodeChanged runs. attachView must come first: it stores the view and registers the
 * presenter with the WebBridge. After that, handleUrl passes page messages to the bridge, and the
 * bridge can call the Listener methods below. Watchlist adds go through the session's current user
 * and, on success, request the watchlist entry again so QuoteCallback can refresh the view's
 * watchlist button.
 */
package callevex.stockdetail;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import callevex.abcap.mobile.R;
import callevex.app.view.BaseFragment;
import callevex.data.callbacks.WatchlistSource;
import callevex.data.remote.factory.ApiConfig;
import callevex.data.remote.factory.WatchlistRepository;
import callevex.logging.Logger;
import callevex.model.StockQuote;
import callevex.model.UserInfo;
import callevex.session.SessionAccessor;
import callevex.session.SessionManager;
import callevex.webview.WebBridge;

/**
 * Drives the stock detail screen. It picks the web page and content name for each tab and relays
 * WebBridge events to the view and the action listener.
 */
public final class StockDetailPresenter implements WebBridge.Listener {
    /**
     * Null before attachView and after detachView; every use reads it into a local and checks for
     * null first.
     */
    private StockDetailView view;
    private final WatchlistRepository watchlistRepository;
    private final WebBridge webBridge;
    private final SessionManager session;
    /**
     * Null until setActionListener is called; the forwarding callbacks then drop their events.
     */
    private BaseFragment.ActionListener actionListener;
    /**
     * Resource ids are positive, so -1 matches no tab. An onStockCodeChanged before any showTab
     * therefore loads the stock info page with no content name, hides bid/ask and chart, and sets the
     * height to 0.
     */
    private int selectedTabId;
    /**
     * Starts as "PSE" and is overwritten by every showTab, even with a null or empty code.
     */
    private String stockCode;
    /**
     * Starts false, changes only through setOddLot and is read only by the bid/ask URL.
     */
    private boolean oddLot;
    /**
     * Holds one of "1", "3", "6", "12", "YTD" or "1D"; the chart tab in showTab reuses it.
     */
    private String chartRange;

    public StockDetailPresenter(Logger mLogger, WatchlistRepository mWatchlistRepository, WebBridge mWebBridge, SessionManager mSession) {
        Intrinsics.checkNotNullParameter(mLogger, "mLogger");
        Intrinsics.checkNotNullParameter(mWatchlistRepository, "mWatchlistRepository");
        Intrinsics.checkNotNullParameter(mWebBridge, "mWebBridge");
        Intrinsics.checkNotNullParameter(mSession, "mSession");
        this.watchlistRepository = mWatchlistRepository;
        this.webBridge = mWebBridge;
        this.session = mSession;
        // Initial state: stock code "PSE", a one-month chart range and odd lot off.
        this.stockCode = "PSE";
        this.selectedTabId = -1;
        this.chartRange = "1";
    }

    public void addToWatchlist(final String code, String last) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(last, "last");
        // With no current user, nothing is sent and the view gets no message.
        final UserInfo user = this.session.getCurrentUser(false);
        if (user != null) {
            this.watchlistRepository.addToWatchlist(user.getUsername(), code, user.getSessionId(), new WatchlistSource.AddCallback() {

            @Override
            public void onAdded() {
                // The entry is requested again so QuoteCallback can update the watchlist button;
                // the confirmation is shown right after issuing that request.
                StockDetailPresenter.this.loadWatchlistEntry(code);
                StockDetailView view = StockDetailPresenter.this.view;
                if (view != null) {
                    view.showWatchlistAdded();
                }
            }

            @Override
            public void onError(String title, String message) {
                Intrinsics.checkNotNullParameter(title, "title");
                Intrinsics.checkNotNullParameter(message, "message");
                StockDetailView view = StockDetailPresenter.this.view;
                if (view != null) {
                    view.showMessage(title, message);
                }
            }
        });
        }
    }

    public void setActionListener(BaseFragment.ActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Maps a chart option id to the range parameter; any id not listed falls to "1D". Example:
     * R.id.charts_6m with the initial code gives a URL ending in dynamic-chart?code=PSE&range=6.
     */
    public void setChartRange(int optionId) {
        String range;
        switch (optionId) {
            case R.id.charts_1m:
                range = "1";
                break;
            case R.id.charts_3m:
                range = "3";
                break;
            case R.id.charts_6m:
                range = "6";
                break;
            case R.id.charts_12m:
                range = "12";
                break;
            case R.id.charts_ytd:
                range = "YTD";
                break;
            default:
                range = "1D";
                break;
        }

        this.chartRange = range;
        // Loads the chart page directly rather than through showTab, so selectedTabId, panel
        // visibility and margin stay as they were.
        String url = ApiConfig.INSTANCE.getBaseUrl() + "mobile-web/#/stocks/dynamic-chart?code=" + this.stockCode + "&range=" + this.chartRange;
        if (this.view != null) {
            StockDetailView view = this.view;
            if (view != null) {
                view.loadUrl(url);
            }
        }
    }

    /**
     * Stores the tab and code first, even when the code is null or empty; only a non-empty code
     * leads to logging, visibility changes and a load. Example: bidAskCtrl with code "ABC" and
     * oddLot false loads base + mobile-web/#/stocks/bid-ask?code=ABC&oddlot=false, shows only the
     * bid/ask panel and passes global_height_half.
     */
    public void showTab(int selectedId, String stockCode) {
        this.selectedTabId = selectedId;
        this.stockCode = stockCode;
        if (!(stockCode == null || stockCode.length() == 0)) {
            int tabHeight = 0;
            String url = ApiConfig.INSTANCE.getBaseUrl() + "mobile-web/#/stocks";
            String contentName;
            // Each branch sets the page path and, except for unknown ids, a content name; only
            // bid/ask adds the oddlot flag and only the chart adds the stored range.
            if (selectedId != R.id.bidAskCtrl) {
                if (selectedId != R.id.buyersSellersCtrl) {
                    if (selectedId != R.id.dynamicChartsCtrl) {
                        if (selectedId != R.id.stockInfoCtrl) {
                            if (selectedId != R.id.volumeReviewCtrl) {
                                // Unknown tabs show stock info without logging a content name.
                                url = url + "/stock-info?code=" + stockCode;
                                contentName = null;
                            } else {
                                url = url + "/volume-review?code=" + stockCode;
                                contentName = "VOLUME REVIEW";
                            }
                        } else {
                            url = url + "/stock-info?code=" + stockCode;
                            contentName = "STOCK INFO";
                        }
                    } else {
                        url = url + "/dynamic-chart?code=" + stockCode + "&range=" + this.chartRange;
                        contentName = "CHART";
                    }
                } else {
                    url = url + "/buyers-sellers?code=" + stockCode;
                    contentName = "BUYERS/SELLERS";
                }
            } else {
                url = url + "/bid-ask?code=" + stockCode + "&oddlot=" + this.oddLot;
                contentName = "BID/ASK";
            }

            // A null content name logs nothing.
            if (contentName != null) {
                StockDetailView view = this.view;
                if (view != null) {
                    view.logContent(contentName);
                }
            }

            // Only the bid/ask and chart tabs get a fixed height; 0 otherwise.
            if (selectedId != R.id.bidAskCtrl) {
                if (selectedId != R.id.dynamicChartsCtrl) {
                    StockDetailView view = this.view;
                    if (view != null) {
                        view.setBidAskVisible(false);
                    }
                    view = this.view;
                    if (view != null) {
                        view.setChartVisible(false);
                    }
                } else {
                    StockDetailView view = this.view;
                    if (view != null) {
                        view.setBidAskVisible(false);
                    }
                    view = this.view;
                    if (view != null) {
                        view.setChartVisible(true);
                    }
                    tabHeight = R.dimen.global_height;
                }
            } else {
                StockDetailView view = this.view;
                if (view != null) {
                    view.setChartVisible(false);
                }
                view = this.view;
                if (view != null) {
                    view.setBidAskVisible(true);
                }
                tabHeight = R.dimen.global_height_half;
            }

            // tabHeight is a dimension resource id: R.dimen.global_height for the chart,
            // R.dimen.global_height_half for bid/ask, or 0 for every other tab.
            StockDetailView view = this.view;
            if (view != null) {
                view.setRefreshMargin(tabHeight);
            }
            view = this.view;
            if (view != null) {
                view.loadUrl(url);
            }
        }
    }

    /**
     * Hands a new QuoteCallback to the repository; each quote it delivers updates the watchlist
     * button if a view is attached at that moment.
     */
    public void loadWatchlistEntry(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
       this.watchlistRepository.getWatchlistItem(code, new QuoteCallback());
    }

    @Override
    public void onStockSelected(String secCode) {
        Intrinsics.checkNotNullParameter(secCode, "secCode");
        // Bridge stock selections reach navigation only through the action listener; with none set
        // they are dropped.
        if (this.actionListener != null) {
            this.actionListener.onStockSelected(secCode);
        }
    }

    @Override
    public void onEditOrder(String orderId) {
        Intrinsics.checkNotNullParameter(orderId, "orderId");
    }

    @Override
    public void onCancelOrder(String orderId) {
        Intrinsics.checkNotNullParameter(orderId, "orderId");
    }

    @Override
    public void onNewOrder(String side, String secCode) {
        Intrinsics.checkNotNullParameter(side, "side");
        Intrinsics.checkNotNullParameter(secCode, "secCode");
        if (this.actionListener != null) {
            // onTradeOrder receives the code first and the side second, the reverse of this method's
            // parameters.
            this.actionListener.onTradeOrder(secCode, side);
        }
    }

    @Override
    public void onBrokerActivity(String brokerCode) {
        Intrinsics.checkNotNullParameter(brokerCode, "brokerCode");
        if (this.actionListener != null) {
            // Same path as BrokerListPresenter.selectBroker: the broker code goes to onBrokerSelected.
            this.actionListener.onBrokerSelected(brokerCode);
        }
    }

    @Override
    public void onStockInfoUpdate(String secCode, String secName, String last, String diff, String change) {
        Intrinsics.checkNotNullParameter(secCode, "secCode");
        Intrinsics.checkNotNullParameter(secName, "secName");
        Intrinsics.checkNotNullParameter(last, "last");
        Intrinsics.checkNotNullParameter(diff, "diff");
        Intrinsics.checkNotNullParameter(change, "change");
        StockDetailView view = this.view;
        if (view != null) {
            view.showQuote(secCode, secName, last, diff, change);
        }
    }

    @Override
    public void onAlert(String title, String message) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        StockDetailView view = this.view;
        if (view != null) {
            view.showMessage(title, message);
        }
    }

    @Override
    public void onLoad() {
        StockDetailView view = this.view;
        if (view != null) {
            view.showRefreshing();
        }
    }

    @Override
    public void onLoadDone() {
        StockDetailView view = this.view;
        if (view != null) {
            view.hideRefreshing();
        }
    }

    public void attachView(StockDetailView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
        // The presenter becomes the WebBridge listener here. detachView leaves it registered until
        // clearBridgeListener runs.
        this.webBridge.setListener(this);
    }

    /**
     * Bridge events arriving after this still reach the presenter: view-bound ones are dropped,
     * and the forwarding ones still go to actionListener.
     */
    public void detachView() {
        this.view = null;
    }

    /**
     * Feeds a raw page string to the bridge; any Listener calls it triggers reach this presenter
     * only after attachView has registered it.
     */
    public void handleUrl(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.webBridge.handleMessage(value);
    }

    /**
     * Reuses the last selected tab with the new code, so switching stocks keeps the same tab.
     */
    public void onStockCodeChanged(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        showTab(this.selectedTabId, code);
    }

    /**
     * Separate from detachView; call it when the presenter should stop receiving bridge events.
     */
    public final void clearBridgeListener() {
        this.webBridge.clearListener();
    }

    /**
     * Always switches to the bid/ask tab with the stored code, even from another tab; with a null
     * or empty stored code nothing reloads.
     */
    public void setOddLot(boolean isOddLot) {
        this.oddLot = isOddLot;
        showTab(R.id.bidAskCtrl, this.stockCode);
    }

    // Passes each observed quote on to the attached view.
    private final class QuoteCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        QuoteCallback() {
            // super(1) declares the lambda's arity of one argument.
            super(1);
        }

        /**
         * The cast throws ClassCastException for anything that is not a StockQuote; Unit is
         * returned as Function1 requires.
         */
        @Override
        public Object invoke(Object obj) {
            handleQuote((StockQuote) obj);
            return Unit.INSTANCE;
        }

        public final void handleQuote(StockQuote quote) {
            StockDetailView view = StockDetailPresenter.this.view;
            if (view != null) {
                if (view != null) {
                    view.updateWatchlistButton(quote);
                }
            }
        }
    }
}
