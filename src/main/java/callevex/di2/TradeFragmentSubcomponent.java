/*
 * Dagger AndroidInjector for TradeFragment; its Factory creates an injector bound to one fragment
 * instance.
 */
package callevex.di2;

import dagger.android.AndroidInjector;
import callevex.trade.TradeFragment;

public interface TradeFragmentSubcomponent extends AndroidInjector<TradeFragment> {
    interface Factory extends AndroidInjector.Factory<TradeFragment> {
    }
}
