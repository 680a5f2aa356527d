/*
 * Builds NewOrderFragment instances for Dagger. get() creates a bare fragment, then sets its child
 * DispatchingAndroidInjector through DaggerFragment's members injector and its presenter through
 * NewOrderFragmentInjector. Both providers are called on every get(), so each fragment receives
 * whatever those providers return at that moment.
 */
package callevex.order.margin;

public final class NewOrderFragmentFactory implements dagger.internal.Factory<NewOrderFragment> {

  private final javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> childInjector;

  private final javax.inject.Provider<MarginOrderPresenter> presenterProvider;

  public NewOrderFragmentFactory(javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> childInjector,
      javax.inject.Provider<MarginOrderPresenter> presenterProvider) {
    this.childInjector = childInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public NewOrderFragment get() {
    NewOrderFragment instance = newInstance();
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, childInjector.get());
    NewOrderFragmentInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static NewOrderFragmentFactory create(javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> childInjector,
      javax.inject.Provider<MarginOrderPresenter> presenterProvider) {
    return new NewOrderFragmentFactory(childInjector, presenterProvider);
  }

  /**
   * This is a plain constructor call that leaves the child injector and the presenter unset, so a
   * caller using it directly must inject both fields itself.
   */
  public static NewOrderFragment newInstance() {
    return new NewOrderFragment();
  }
}
