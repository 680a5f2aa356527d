package callevex.margin.guide;

import g.b.h.h_2;

/**
 * Creates margin guide fragments with their event bus and presenter filled in.
 */
public final class MarginGuideFragmentFactory implements g.c.d_2<MarginGuideFragment> {

    public MarginGuideFragmentFactory(i.a.a<g.b.e_2<Object>> eventBusProvider, i.a.a<MarginGuidePresenter> presenterProvider) {
        this.eventBusProvider = eventBusProvider;
        this.presenterProvider = presenterProvider;
    }
    public static MarginGuideFragmentFactory create(i.a.a<g.b.e_2<Object>> eventBusProvider, i.a.a<MarginGuidePresenter> presenterProvider){

        return new  MarginGuideFragmentFactory(eventBusProvider, presenterProvider);
    }

    @Override
    public MarginGuideFragment get() {
        // Each call builds a new fragment. The event bus is set before the presenter, and both are
        // fetched from their providers on every call.
        MarginGuideFragment result = newInstance();
        h_2.a(result, eventBusProvider.get());
        MarginGuideFragmentInjector.injectPresenter(result, presenterProvider.get());
        return result;
    }

    public static MarginGuideFragment newInstance() {
        return new MarginGuideFragment();
    }


    private final i.a.a<g.b.e_2<Object>> eventBusProvider;
    private final i.a.a<MarginGuidePresenter> presenterProvider;
}
