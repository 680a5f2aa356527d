/*
 * Builds TradeFragment instances for Dagger. get() creates a bare fragment, then sets its child
 * DispatchingAndroidInjector through DaggerFragment's members injector and its presenter through
 * TradeFragmentInjector. Both providers are called on every get().
 */
package callevex.trade;

public final class TradeFragmentFactory implements dagger.internal.Factory<TradeFragment> {

  private final javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> childInjector;
  private final javax.inject.Provider<TradePresenter> presenterProvider;

  public TradeFragmentFactory(javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> childInjector,
      javax.inject.Provider<TradePresenter> presenterProvider) {
    this.childInjector = childInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public TradeFragment get() {
    TradeFragment instance = newInstance();
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, childInjector.get());
    TradeFragmentInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static TradeFragmentFactory create(javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> childInjector,
      javax.inject.Provider<TradePresenter> presenterProvider) {
    return new TradeFragmentFactory(childInjector, presenterProvider);
  }

  /**
   * This is a plain constructor call, so a caller using it directly gets a fragment with neither
   * the child injector nor the presenter set.
   */
  public static TradeFragment newInstance() {
    return new TradeFragment();
  }
}
