/*
 * Dagger factory that builds a MarketStatusPoller from provided SharedPreferences. get asks the
 * provider for preferences and constructs a new poller on each call; newInstance lets code
 * construct one directly without a provider.
 */
package callevex.market;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarketStatusPollerFactory implements Factory<MarketStatusPoller> {
    private final Provider<SharedPreferences> prefsProvider;

    public MarketStatusPollerFactory(Provider<SharedPreferences> provider) {
        this.prefsProvider = provider;
    }

    public static MarketStatusPollerFactory create(Provider<SharedPreferences> provider) {
        return new MarketStatusPollerFactory(provider);
    }

    public static MarketStatusPoller newInstance(SharedPreferences prefs) {
        return new MarketStatusPoller(prefs);
    }

    @Override
    public MarketStatusPoller get() {
        return MarketStatusPollerFactory.newInstance(this.prefsProvider.get());
    }
}
