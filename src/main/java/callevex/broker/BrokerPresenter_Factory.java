/*
 * Creates BrokerPresenter instances from a logger provider and a WebBridge provider; create only
 * stores the providers, and each get call resolves both and passes them to the constructor through
 * newBrokerPresenter.
 */
package callevex.broker;

import dagger.internal.Factory;
import javax.inject.Provider;

import callevex.logging.Logger;
import callevex.webview.WebBridge;

/**
 * A creation functor for {@link BrokerPresenter}.
 */
public final class BrokerPresenter_Factory implements Factory<BrokerPresenter> {
  private final Provider<Logger> loggerProvider;

  private final Provider<WebBridge> webBridgeProvider;

  public BrokerPresenter_Factory(Provider<Logger> loggerProvider,
      Provider<WebBridge> webBridgeProvider) {
    this.loggerProvider = loggerProvider;
    this.webBridgeProvider = webBridgeProvider;
  }

  @Override
  public BrokerPresenter get() {
    return newBrokerPresenter(
        loggerProvider.get(), 
        webBridgeProvider.get());
  }

  public static BrokerPresenter_Factory create(
      Provider<Logger> loggerProvider,
      Provider<WebBridge> webBridgeProvider) {
    return new BrokerPresenter_Factory(loggerProvider, webBridgeProvider);
  }

  /**
   * Lets callers construct the presenter from dependencies they already hold, without going
   * through the providers.
   */
  public static BrokerPresenter newBrokerPresenter(Logger logger, WebBridge webBridge) {
    return new BrokerPresenter(logger, webBridge);
  }
}
