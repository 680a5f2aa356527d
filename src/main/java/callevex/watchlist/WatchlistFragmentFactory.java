/*
 * Builds a WatchlistFragment for Dagger: it constructs the fragment with the no-argument
 * constructor, then fills its members from two providers. get() sets the dispatching Android
 * injector through the DaggerFragment members injector and the presenter through
 * WatchlistFragmentInjector, so each call returns a new, fully injected fragment. The constructor
 * and create() only store the providers, and nothing is resolved until get() runs.
 */
package callevex.watchlist;

import dagger.android.support.DaggerFragment_MembersInjector;

public final class WatchlistFragmentFactory implements dagger.internal.Factory<WatchlistFragment> {
    private final javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> androidInjectorProvider;

    private final javax.inject.Provider<WatchlistPresenter> presenterProvider;

    public WatchlistFragmentFactory(javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> androidInjectorProvider,
            javax.inject.Provider<WatchlistPresenter> presenterProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.presenterProvider = presenterProvider;
    }

    public static WatchlistFragmentFactory create(javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> androidInjectorProvider,
            javax.inject.Provider<WatchlistPresenter> presenterProvider) {
        return new WatchlistFragmentFactory(androidInjectorProvider, presenterProvider);
    }

    /**
     * Returns a fragment with no members set; a caller that bypasses get() must inject it itself.
     */
    public static WatchlistFragment newInstance() {
        return new WatchlistFragment();
    }

    @Override
    public WatchlistFragment get() {
        WatchlistFragment instance = newInstance();
        // The android injector is applied before the presenter is set; each get() asks both
        // providers again.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        WatchlistFragmentInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }
}
