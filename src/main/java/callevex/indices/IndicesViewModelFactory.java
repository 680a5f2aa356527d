package callevex.indices;

import g.c.d_2;

import callevex.logging.Logger;
import callevex.session.SessionManager;
import callevex.webview.WebBridge;

/**
 * Each get() builds a new IndicesViewModel using the logger, session manager and bridge read from
 * their sources at that moment.
 */
public final class IndicesViewModelFactory implements d_2<IndicesViewModel> {
  private final i.a.a<Logger> messageService;

  private final i.a.a<SessionManager> session;

  private final i.a.a<WebBridge> webViewClientUpdateHandler;

  public IndicesViewModelFactory(i.a.a<Logger> messageService,
      i.a.a<SessionManager> session, i.a.a<WebBridge> webViewClientUpdateHandler) {
    this.messageService = messageService;
    this.session = session;
    this.webViewClientUpdateHandler = webViewClientUpdateHandler;
  }

  public static IndicesViewModelFactory create(i.a.a<Logger> messageService,
      i.a.a<SessionManager> session, i.a.a<WebBridge> webViewClientUpdateHandler) {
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
