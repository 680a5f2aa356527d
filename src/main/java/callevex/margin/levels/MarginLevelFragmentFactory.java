package callevex.margin.levels;

import g.b.h.h_2;

/**
 * Creates margin level fragments with their event bus and a MarginStockGuidePresenter filled in.
 */
public final class MarginLevelFragmentFactory implements g.c.d_2<MarginLevelFragment> {
    private final i.a.a<g.b.e_2<Object>> eventBusProvider;
    private final i.a.a<MarginStockGuidePresenter> presenterProvider;

    public MarginLevelFragmentFactory(i.a.a<g.b.e_2<Object>> eventBusProvider, i.a.a<MarginStockGuidePresenter> presenterProvider) {
        this.eventBusProvider = eventBusProvider;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public MarginLevelFragment get() {
        // Each call builds a new fragment. The event bus is set before the presenter, and both
        // come from their providers on every call.
        MarginLevelFragment result = newInstance();
        h_2.a(result, this.eventBusProvider.get());
        MarginLevelFragmentInjector.injectPresenter(result, this.presenterProvider.get());
        return result;
    }


    public static MarginLevelFragmentFactory create(i.a.a<g.b.e_2<Object>> eventBusProvider, i.a.a<MarginStockGuidePresenter> presenterProvider){
        return new MarginLevelFragmentFactory(eventBusProvider, presenterProvider);
    }

    public static MarginLevelFragment newInstance() {
        return new MarginLevelFragment();
    }

}
