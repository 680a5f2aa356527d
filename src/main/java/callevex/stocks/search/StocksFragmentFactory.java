/*
 * Dagger factory that builds fully injected StocksFragment instances. Each get() creates a new
 * fragment, then sets the Android injector, the search presenter and the guideline helper. Each
 * value comes from its own provider, called once per get(). newInstance gives a bare fragment with
 * nothing injected. create is a static shortcut to the constructor.
 */
package callevex.stocks.search;

import callevex.util.GuidelineTransition;

public final class StocksFragmentFactory implements dagger.internal.Factory<StocksFragment> {
    private final javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> injectorProvider;
    private final javax.inject.Provider<SearchPresenter> presenterProvider;
    private final javax.inject.Provider<GuidelineTransition> helperProvider;

    public StocksFragmentFactory(javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> injectorProvider, javax.inject.Provider<SearchPresenter> presenterProvider, javax.inject.Provider<GuidelineTransition> helperProvider) {
        this.injectorProvider = injectorProvider;
        this.presenterProvider = presenterProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public StocksFragment get() {
        // The fragment is built first and filled in afterwards, because its members are fields
        // rather than constructor arguments.
        StocksFragment fragment = newInstance();
        dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(fragment, injectorProvider.get());
        StocksFragmentInjector.injectPresenter(fragment, presenterProvider.get());
        StocksFragmentInjector.injectConstraintSetHelper(fragment, helperProvider.get());
        return fragment;
    }

    public static StocksFragmentFactory create(javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> injectorProvider, javax.inject.Provider<SearchPresenter> presenterProvider, javax.inject.Provider<GuidelineTransition> helperProvider) {
        return new StocksFragmentFactory(injectorProvider, presenterProvider, helperProvider);
    }

    public static StocksFragment newInstance() {
        return new StocksFragment();
    }
}
