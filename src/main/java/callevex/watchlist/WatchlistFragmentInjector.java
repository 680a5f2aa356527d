/*
 * Writes a presenter straight into a WatchlistFragment's mWatchlistPresenter field.
 */
package callevex.watchlist;

public final class WatchlistFragmentInjector {
    public static void injectPresenter(WatchlistFragment instance,
            WatchlistPresenter presenter) {
        instance.mWatchlistPresenter = presenter;
    }
}
