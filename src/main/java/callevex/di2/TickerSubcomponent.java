/*
 * Injects dependencies into a TickerFragment. Its Factory creates the injector for a given
 * fragment instance.
 */
package callevex.di2;

import dagger.android.AndroidInjector;
import callevex.mobile.views.ticker.TickerFragment;

public interface TickerSubcomponent extends AndroidInjector<TickerFragment> {
    interface Factory extends AndroidInjector.Factory<TickerFragment> {
    }
}
