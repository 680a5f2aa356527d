package callevex.margin.guide;

import dagger.android.support.DaggerFragment_MembersInjector;

/**
 * Creates margin guide fragments with their event bus and presenter filled in.
 */
public final class MarginGuideFragmentFactory implements dagger.internal.Factory<MarginGuideFragment> {

    public MarginGuideFragmentFactory(javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> eventBusProvider, javax.inject.Provider<MarginGuidePresenter> presenterProvider) {
        this.eventBusProvider = eventBusProvider;
        this.presenterProvider = presenterProvider;
    }
    public static MarginGuideFragmentFactory create(javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> eventBusProvider, javax.inject.Provider<MarginGuidePresenter> presenterProvider){

        return new  MarginGuideFragmentFactory(eventBusProvider, presenterProvider);
    }

    @Override
    public MarginGuideFragment get() {
        // Each call builds a new fragment. The event bus is set before the presenter, and both are
        // fetched from their providers on every call.
        MarginGuideFragment result = newInstance();
        DaggerFragment_MembersInjector.injectAndroidInjector(result, eventBusProvider.get());
        MarginGuideFragmentInjector.injectPresenter(result, presenterProvider.get());
        return result;
    }

    public static MarginGuideFragment newInstance() {
        return new MarginGuideFragment();
    }


    private final javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> eventBusProvider;
    private final javax.inject.Provider<MarginGuidePresenter> presenterProvider;
}
