package callevex.watchlist;

import g.b.h.h_2;

/**
 * Builds a fresh WatchlistFragment on every get() and fills its dependencies from the two
 * providers.
 */
public final class WatchlistFragmentFactory implements g.c.d_2<WatchlistFragment> {
    private final i.a.a<g.b.e_2<Object>> eventBusProvider;

    private final i.a.a<WatchlistPresenter> presenterProvider;

    public WatchlistFragmentFactory(i.a.a<g.b.e_2<Object>> eventBusProvider,
            i.a.a<WatchlistPresenter> presenterProvider) {
        this.eventBusProvider = eventBusProvider;
        this.presenterProvider = presenterProvider;
    }

    public static WatchlistFragmentFactory create(i.a.a<g.b.e_2<Object>> eventBusProvider,
            i.a.a<WatchlistPresenter> presenterProvider) {
        return new WatchlistFragmentFactory(eventBusProvider, presenterProvider);
    }

    /**
     * Nothing is injected here, so the fragment's presenter stays null until injectPresenter runs.
     */
    public static WatchlistFragment newInstance() {
        return new WatchlistFragment();
    }

    @Override
    public WatchlistFragment get() {
        WatchlistFragment instance = newInstance();
        // The event bus value is applied before the presenter is set; each get() asks both
        // providers again.
        h_2.a(instance, eventBusProvider.get());
        WatchlistFragmentInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }
}
