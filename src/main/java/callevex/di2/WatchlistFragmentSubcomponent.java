/*
 * Dagger AndroidInjector for WatchlistFragment; its Factory creates an injector bound to one
 * fragment instance.
 */
package callevex.di2;

import dagger.android.AndroidInjector;
import callevex.watchlist.WatchlistFragment;

public interface WatchlistFragmentSubcomponent extends AndroidInjector<WatchlistFragment> {
    interface Factory extends AndroidInjector.Factory<WatchlistFragment> {
    }
}
