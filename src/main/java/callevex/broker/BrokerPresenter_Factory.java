package callevex.broker;

import dagger.internal.Factory;
import javax.inject.Provider;

import callevex.logging.Logger;
import callevex.webview.WebBridge;

/**
 * A creation functor for {@link BrokerPresenter}.
 */
public final class BrokerPresenter_Factory implements Factory<BrokerPresenter> {
  private final Provider<Logger> messageServiceProvider;

  private final Provider<WebBridge> webViewClientUpdaterProvider;

  public BrokerPresenter_Factory(Provider<Logger> messageServiceProvider,
      Provider<WebBridge> webViewClientUpdaterProvider) {
    this.messageServiceProvider = messageServiceProvider;
    this.webViewClientUpdaterProvider = webViewClientUpdaterProvider;
  }

  /**
   * Every call builds a fresh presenter whose view and listener start null. Nothing here shares
   * one instance between callers.
   */
  @Override
  public BrokerPresenter get() {
    return newBrokerPresenter(
        messageServiceProvider.get(), 
        webViewClientUpdaterProvider.get());
  }

  public static BrokerPresenter_Factory create(
      Provider<Logger> messageServiceProvider,
      Provider<WebBridge> webViewClientUpdaterProvider) {
    return new BrokerPresenter_Factory(messageServiceProvider, webViewClientUpdaterProvider);
  }

  /**
   * Static entry point that constructs a presenter directly from given dependencies, without
   * providers.
   */
  public static BrokerPresenter newBrokerPresenter(Logger messageService, WebBridge webViewClientUpdater) {
    return new BrokerPresenter(messageService, webViewClientUpdater);
  }
}
