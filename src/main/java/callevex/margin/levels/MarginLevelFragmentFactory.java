package callevex.margin.levels;

import dagger.android.support.DaggerFragment_MembersInjector;

/**
 * Creates margin level fragments with their android injector and a MarginLevelPresenter filled in.
 */
public final class MarginLevelFragmentFactory implements dagger.internal.Factory<MarginLevelFragment> {
    private final javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final javax.inject.Provider<MarginLevelPresenter> presenterProvider;

    public MarginLevelFragmentFactory(javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> androidInjectorProvider, javax.inject.Provider<MarginLevelPresenter> presenterProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public MarginLevelFragment get() {
        // Each call builds a new fragment. The android injector is set before the presenter, and both
        // come from their providers on every call.
        MarginLevelFragment result = newInstance();
        DaggerFragment_MembersInjector.injectAndroidInjector(result, this.androidInjectorProvider.get());
        MarginLevelFragmentInjector.injectPresenter(result, this.presenterProvider.get());
        return result;
    }


    public static MarginLevelFragmentFactory create(javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> androidInjectorProvider, javax.inject.Provider<MarginLevelPresenter> presenterProvider){
        return new MarginLevelFragmentFactory(androidInjectorProvider, presenterProvider);
    }

    public static MarginLevelFragment newInstance() {
        return new MarginLevelFragment();
    }

}
