/*
 * Dagger factory that builds an IndicesViewModel from providers of a logger, a session manager and
 * a web bridge. create wraps the providers, get builds an instance by reading them, and
 * newInstance builds one from dependencies the caller already holds.
 */
package callevex.indices;

import dagger.internal.Factory;

import callevex.logging.Logger;
import callevex.session.SessionManager;
import callevex.webview.WebBridge;

public final class IndicesViewModelFactory implements Factory<IndicesViewModel> {
  private final javax.inject.Provider<Logger> loggerProvider;

  private final javax.inject.Provider<SessionManager> sessionProvider;

  private final javax.inject.Provider<WebBridge> webBridgeProvider;

  /**
   * The providers are only stored here; none is read until get is called.
   */
  public IndicesViewModelFactory(javax.inject.Provider<Logger> loggerProvider,
      javax.inject.Provider<SessionManager> sessionProvider, javax.inject.Provider<WebBridge> webBridgeProvider) {
    this.loggerProvider = loggerProvider;
    this.sessionProvider = sessionProvider;
    this.webBridgeProvider = webBridgeProvider;
  }

  public static IndicesViewModelFactory create(javax.inject.Provider<Logger> loggerProvider,
      javax.inject.Provider<SessionManager> sessionProvider, javax.inject.Provider<WebBridge> webBridgeProvider) {
    return new IndicesViewModelFactory(loggerProvider, sessionProvider, webBridgeProvider);
  }

  public static IndicesViewModel newInstance(Logger logger, SessionManager session,
      WebBridge webBridge) {
    return new IndicesViewModel(logger, session, webBridge);
  }

  @Override
  public IndicesViewModel get() {
    // Each call reads every provider once and builds a new view model, without caching, so
    // repeated calls return distinct instances.
    return newInstance(loggerProvider.get(), sessionProvider.get(), webBridgeProvider.get());
  }
}
