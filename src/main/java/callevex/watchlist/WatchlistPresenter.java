/*
 * Drives the watchlist screen. attachView stores the view, loads the list and starts a poller
 * whose timeouts reload it; detachView clears the view and stops the poller. Loading runs in two
 * steps: it fetches the user's saved StockQuote rows, then their prices, and copies the prices
 * onto the rows before the view sees them. Add, delete and refresh go through the same repository
 * with the current user's name and session id, and errors are passed to the view's showMessage.
 * Every callback rereads the view field, so a response that arrives after detachView reaches no
 * view. Search is a child StockSearchFragment placed into and removed from the search container.
 */
package callevex.watchlist;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import callevex.abcap.mobile.R;
import callevex.data.callbacks.WatchlistSource;
import callevex.data.remote.factory.WatchlistRepository;
import callevex.logging.Logger;
import callevex.market.ExpiryListener;
import callevex.market.MarketStatusPoller;
import callevex.model.SecurityQuote;
import callevex.model.StockQuote;
import callevex.model.UserInfo;
import callevex.session.SessionAccessor;
import callevex.session.SessionManager;
import callevex.app.support.CdnUrlPreferences;
import callevex.app.view.BaseFragment;
import callevex.app.view.FragmentView;
import callevex.stocksearch.view.StockSearchFragment;

public final class WatchlistPresenter {
    private final WatchlistRepository watchlistRepository;

    private final Logger logger;

    private final MarketStatusPoller marketStatusPoller;

    private final SessionManager session;

    private final CdnUrlPreferences urlManager;

    private final dagger.Lazy<StockSearchFragment> stockSearchProvider;

    /**
     * Handed to the search fragment on each openSearch; it stays null until setSearchListener is
     * called.
     */
    private BaseFragment.ActionListener searchListener;

    /**
     * Set only by attachView and cleared by detachView; null means there is no screen to update.
     */
    private WatchlistView view;

    public WatchlistPresenter(WatchlistRepository mWatchlistRepository, Logger mLogger,
            MarketStatusPoller mMarketStatusPoller, SessionManager mSession, CdnUrlPreferences urlManager,
            dagger.Lazy<StockSearchFragment> mStockSearchProvider) {
        this.watchlistRepository = mWatchlistRepository;
        this.logger = mLogger;
        this.marketStatusPoller = mMarketStatusPoller;
        this.session = mSession;
        this.urlManager = urlManager;
        this.stockSearchProvider = mStockSearchProvider;
    }

    /**
     * Collects the secCode of every row, asks the repository for their quotes, and writes each
     * quote's prices back into the matching rows of this same list before showing it. A row with
     * no returned quote keeps whatever prices it already had.
     */
    private void loadPrices(final List<StockQuote> watchlist) {
        final ArrayList<String> secList = new ArrayList<String>();
        Iterator<StockQuote> iterator = watchlist.iterator();
        while (iterator.hasNext()) {
            StockQuote stockQuote = iterator.next();
            secList.add(stockQuote.getSecCode());
        }

        watchlistRepository.fetchQuotes(secList, new WatchlistSource.QuoteListCallback() {
            @Override
            public void onQuotes(List<SecurityQuote> prices) {
                {
                    for(SecurityQuote quote : prices) {
                        // Empty price strings become "0.0": for example, a quote with last "" and
                        // diff "1.5" gives last "0.0" and diff "1.5", unless the feed check below
                        // blanks all three.
                        String last = (quote.getLastPrice().length() == 0) ? "0.0" : quote.getLastPrice();
                        String diff = (quote.getDiff().length() == 0) ? "0.0" : quote.getDiff();
                        String chg = (quote.getChange().length() == 0) ? "0.0" : quote.getChange();
                        // Prices are blanked while the quote feed is not valid
                        if(!urlManager.isQuotesValid()) {
                            last = "";
                            diff = "";
                            chg = "";
                        }

                        // Each quote is compared with every row, so two rows with the same secCode
                        // both get the prices, and a quote whose code matches no row is dropped.
                        for(StockQuote quote2 : watchlist) {
                            if(Intrinsics.areEqual(quote2.getSecCode(), quote.getCode())) {
                                quote2.setLast(last);
                                quote2.setDiff(diff);
                                quote2.setChange(chg);
                            }
                        }
                    }

                    // The list is shown first and progress is hidden after it, and both happen
                    // only on this success path.
                    WatchlistView view = WatchlistPresenter.this.view;
                    if (view!= null) {
                        view.showWatchlist(watchlist);
                    }

                    WatchlistView view2 = WatchlistPresenter.this.view;
                    if (view2!= null) {
                        view2.hideProgress();
                    }
                }
            }

            @Override
            public void onError(String title, String message) {
                FragmentView view = WatchlistPresenter.this.view;
                if (view != null) {
                    view.showMessage(title, message);
                }
            }
        });
    }

    /**
     * Shows progress, then fetches the saved rows for the current user; when there is no current
     * user, no request is made.
     */
    private void loadWatchlist() {
        WatchlistView view = this.view;
        if (view != null) {
            view.showProgress();
        }

        final UserInfo user = session.getCurrentUser(false);
        if (user != null) {
            watchlistRepository.getWatchlist(user.getUsername(), user.getSessionId(), new WatchlistSource.QuoteCallback() {
                @Override
                public void onError(String title, String message) {
                    FragmentView view = WatchlistPresenter.this.view;
                    if (view != null) {
                        view.showMessage(title, message);
                    }
                }

                @Override
                public void onQuotes(List<StockQuote> watchlist) {
                    // An empty list skips the price request and shows an empty list at once,
                    // because there are no codes to ask quotes for.
                    if(!watchlist.isEmpty()) {
                        loadPrices(watchlist);
                    } else {
                        WatchlistView view2 = WatchlistPresenter.this.view;
                        if (view2!= null) {
                            view2.showWatchlist(new ArrayList<StockQuote>());
                        }

                        WatchlistView view3 = WatchlistPresenter.this.view;
                        if (view3!= null) {
                            view3.hideProgress();
                        }
                    }
                }
            });
        }
    }

    /**
     * On each timeout the poller reloads the list without invalidating the repository, unlike
     * refreshWatchlist(true).
     */
    private void startPolling() {
        marketStatusPoller.startPolling(new ExpiryListener() {
            @Override
            public void onTimeout() {
                logger.logMessage(WatchlistPresenter.class, "Getting watchlist");
                loadWatchlist();
            }
        });
    }

    private void stopPolling() {
        marketStatusPoller.stopPolling();
    }

    /**
     * Gets a transaction from the view's child fragment manager and replaces whatever sits in the
     * search container. commitAllowingStateLoss lets the commit go through even after the host's
     * state has been saved, where commit() would throw.
     */
    private void showSearchFragment(dagger.android.support.DaggerFragment searchFragment) {
        androidx.fragment.app.FragmentTransaction transaction = null;
        FragmentView view = this.view;
        if (view != null) {
            FragmentManager manager = view.getChildFragmentManager();
            if (manager != null) {
                transaction = manager.beginTransaction();
            }
        }
        if(transaction != null) {
            transaction.replace(R.id.searchContainer, searchFragment);
            if(transaction != null) {
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * On success the repository is invalidated before reloading, so the list is fetched again with
     * the new row. With no current user nothing is sent.
     */
    public void addToWatchlist(String secCode) {
        UserInfo user = session.getCurrentUser(false);
        if (user != null) {
            watchlistRepository.addToWatchlist(user.getUsername(), secCode, user.getSessionId(), new WatchlistSource.AddCallback() {
                @Override
                public void onError(String title, String message) {
                    FragmentView view = WatchlistPresenter.this.view;
                    if (view != null) {
                        view.showMessage(title, message);
                    }
                }

                @Override
                public void onAdded() {
                    watchlistRepository.invalidate();
                    loadWatchlist();
                }
            });
        }
    }

    public void setSearchListener(BaseFragment.ActionListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * Finds the fragment currently in the search container and removes it in a new transaction
     * from the same child manager. Without a view nothing is committed; with a view but no
     * fragment, an empty transaction is committed.
     */
    public final void removeSearchFragment() {
        Fragment fragment = null;
        FragmentView view = this.view;
        if (view != null) {
            FragmentManager manager = view.getChildFragmentManager();
            if (manager != null) {
                fragment = manager.findFragmentById(R.id.searchContainer);
            }
        }
        androidx.fragment.app.FragmentTransaction transaction = null;
        FragmentView view2 = this.view;
        if (view2 != null) {
            FragmentManager manager = view2.getChildFragmentManager();
            if (manager != null) {
                transaction = manager.beginTransaction();
            }
        }

        if (fragment != null && transaction != null) {
            transaction.remove(fragment);
        }

        if (transaction != null) {
            // This path uses commit(), which throws IllegalStateException if the host's state has
            // already been saved.
            transaction.commit();
        }
    }

    /**
     * Progress is shown before the user check. When the stream closes, progress is hidden and the
     * rows of that secCode are removed from the list.
     */
    public void deleteFromWatchlist(String secCode) {
        WatchlistView view = this.view;
        if (view != null) {
            view.showProgress();
        }

        UserInfo user = session.getCurrentUser(false);
        if (user != null) {
            watchlistRepository.deleteFromWatchlist(user.getUsername(), secCode, user.getSessionId(), new WatchlistSource.DeleteCallback() {
                @Override
                public void onError(String title, String message) {
                    FragmentView view = WatchlistPresenter.this.view;
                    if (view != null) {
                        view.showMessage(title, message);
                    }
                }

                @Override
                public void onDeleted() {
                    WatchlistView view = WatchlistPresenter.this.view;
                    if (view != null) {
                        view.hideProgress();
                    }

                    WatchlistView view2 = WatchlistPresenter.this.view;
                    if (view2 != null) {
                        view2.removeStock(secCode);
                    }
                }
            });
        }
    }

    /**
     * Stops the poller so no further timeouts reload the list; responses already in flight find a
     * null view and are dropped.
     */
    public void detachView() {
        this.view = null;
        stopPolling();
    }

    /**
     * The Lazy creates the search fragment on first use and returns that same instance afterwards,
     * so filtering reaches the fragment placed by openSearch.
     */
    public void onSearchQuery(String code) {
        this.stockSearchProvider.get().filterList(code);
    }

    /**
     * With true, invalidate is called on the repository before loading; attachView passes false.
     */
    public void refreshWatchlist(boolean refreshData) {
        if (refreshData) {
            watchlistRepository.invalidate();
        }

        loadWatchlist();
    }

    /**
     * The watchlist-mode flag and the listener are set on the search fragment before it is shown.
     */
    public void openSearch() {
        // The container is emptied first, then the same Lazy-held fragment is configured and
        // placed again.
        removeSearchFragment();
        stockSearchProvider.get().setWatchlistMode(true);
        stockSearchProvider.get().bindListener(searchListener);
        dagger.android.support.DaggerFragment searchFragment = stockSearchProvider.get();
        showSearchFragment(searchFragment);
    }

    /**
     * Order matters: the view is stored before loading so that the load's progress and result
     * calls reach it, and polling starts only after the first load has been requested.
     */
    public void attachView(WatchlistView view) {
        this.view = view;
        refreshWatchlist(false);
        startPolling();
    }
}
