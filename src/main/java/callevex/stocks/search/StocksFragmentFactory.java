package callevex.stocks.search;

import callevex.util.GuidelineTransition;

/**
 * Each get() builds a new StocksFragment and pulls a fresh value from every provider.
 */
public final class StocksFragmentFactory implements g.c.d_2<StocksFragment> {
    private final i.a.a<g.b.e_2<Object>> injectorProvider;
    private final i.a.a<SearchPresenter> presenterProvider;
    private final i.a.a<GuidelineTransition> helperProvider;

    public StocksFragmentFactory(i.a.a<g.b.e_2<Object>> injectorProvider, i.a.a<SearchPresenter> presenterProvider, i.a.a<GuidelineTransition> helperProvider) {
        this.injectorProvider = injectorProvider;
        this.presenterProvider = presenterProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public StocksFragment get() {
        StocksFragment fragment = newInstance();
        // All three injections must finish before the fragment is returned. StocksFragment uses
        // the presenter and helper without null checks.
        g.b.h.h_2.a(fragment, injectorProvider.get());
        StocksFragmentInjector.injectPresenter(fragment, presenterProvider.get());
        StocksFragmentInjector.injectConstraintSetHelper(fragment, helperProvider.get());
        return fragment;
    }

    public static StocksFragmentFactory create(i.a.a<g.b.e_2<Object>> injectorProvider, i.a.a<SearchPresenter> presenterProvider, i.a.a<GuidelineTransition> helperProvider) {
        return new StocksFragmentFactory(injectorProvider, presenterProvider, helperProvider);
    }

    public static StocksFragment newInstance() {
        return new StocksFragment();
    }
}
