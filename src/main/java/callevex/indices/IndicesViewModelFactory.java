package callevex.indices;

import dagger.internal.Factory;

import callevex.logging.Logger;
import callevex.session.SessionManager;
import callevex.webview.WebBridge;

/**
 * Each get() builds a new IndicesViewModel using the logger, session manager and bridge read from
 * their sources at that moment.
 */
public final class IndicesViewModelFactory implements Factory<IndicesViewModel> {
  private final javax.inject.Provider<Logger> messageService;

  private final javax.inject.Provider<SessionManager> session;

  private final javax.inject.Provider<WebBridge> webViewClientUpdateHandler;

  public IndicesViewModelFactory(javax.inject.Provider<Logger> messageService,
      javax.inject.Provider<SessionManager> session, javax.inject.Provider<WebBridge> webViewClientUpdateHandler) {
    this.messageService = messageService;
    this.session = session;
    this.webViewClientUpdateHandler = webViewClientUpdateHandler;
  }

  public static IndicesViewModelFactory create(javax.inject.Provider<Logger> messageService,
      javax.inject.Provider<SessionManager> session, javax.inject.Provider<WebBridge> webViewClientUpdateHandler) {
    return new IndicesViewModelFactory(messageService, session, webViewClientUpdateHandler);
  }

  public static IndicesViewModel newInstance(Logger messageService, SessionManager session,
      WebBridge webViewClientUpdateHandler) {
    return new IndicesViewModel(messageService, session, webViewClientUpdateHandler);
  }

  @Override
  public IndicesViewModel get() {
    // The argument order must match the IndicesViewModel constructor: logger first, then session
    // manager, then web bridge.
    return newInstance(messageService.get(), session.get(), webViewClientUpdateHandler.get());
  }
}
