package callevex.margin.guide;

import dagger.android.support.DaggerFragment_MembersInjector;

/**
 * Creates margin guide fragments with their android injector and presenter filled in.
 */
public final class MarginGuideFragmentFactory implements dagger.internal.Factory<MarginGuideFragment> {

    public MarginGuideFragmentFactory(javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> androidInjectorProvider, javax.inject.Provider<MarginGuidePresenter> presenterProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.presenterProvider = presenterProvider;
    }
    public static MarginGuideFragmentFactory create(javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> androidInjectorProvider, javax.inject.Provider<MarginGuidePresenter> presenterProvider){

        return new  MarginGuideFragmentFactory(androidInjectorProvider, presenterProvider);
    }

    @Override
    public MarginGuideFragment get() {
        // Each call builds a new fragment. The android injector is set before the presenter, and both are
        // fetched from their providers on every call.
        MarginGuideFragment result = newInstance();
        DaggerFragment_MembersInjector.injectAndroidInjector(result, androidInjectorProvider.get());
        MarginGuideFragmentInjector.injectPresenter(result, presenterProvider.get());
        return result;
    }

    public static MarginGuideFragment newInstance() {
        return new MarginGuideFragment();
    }


    private final javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final javax.inject.Provider<MarginGuidePresenter> presenterProvider;
}
