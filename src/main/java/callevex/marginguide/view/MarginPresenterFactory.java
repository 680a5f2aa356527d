/*
 * Dagger factory for MarginPresenter: get() asks the provider for a TradeDataSourceImpl on every
 * call and passes it to newInstance, which can also be called directly with a repository in hand.
 * create and the constructor only keep the provider.
 */
package callevex.marginguide.view;

import dagger.internal.Factory;
import javax.inject.Provider;
import callevex.data.remote.factory.TradeDataSourceImpl;

public final class MarginPresenterFactory implements Factory<MarginPresenter> {
  private final Provider<TradeDataSourceImpl> repositoryProvider;

  public MarginPresenterFactory(Provider<TradeDataSourceImpl> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MarginPresenter get() {
    return newInstance(repositoryProvider.get());
  }

  public static MarginPresenterFactory create(Provider<TradeDataSourceImpl> repositoryProvider) {
    return new MarginPresenterFactory(repositoryProvider);
  }

  public static MarginPresenter newInstance(TradeDataSourceImpl repository) {
    return new MarginPresenter(repository);
  }
}
