/*
 * Dagger factory for OrdersPresenter. get() asks the session, web bridge and logger providers
 * straight away, but wraps the amend and cancel fragment providers in DoubleCheck.lazy, so no
 * dialog fragment is built until the presenter first needs one. From then on the presenter keeps
 * reusing the fragment it got. newInstance takes Lazy values that are already wrapped, for callers
 * outside Dagger.
 */
package callevex.orders.ui;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;
import callevex.order.amend.OrderAmendFragment;
import callevex.ordercancel.OrderCancelFragment;
import callevex.logging.Logger;
import callevex.session.SessionManager;
import callevex.webview.WebBridge;

public final class OrdersPresenterFactory implements Factory<OrdersPresenter> {
  private final Provider<SessionManager> sessionProvider;

  private final Provider<WebBridge> webBridgeProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Kept as plain providers; each get() converts them to Lazy values.
   */
  private final Provider<OrderAmendFragment> amendFragmentProvider;

  private final Provider<OrderCancelFragment> cancelFragmentProvider;

  public OrdersPresenterFactory(
      Provider<SessionManager> sessionProvider,
      Provider<WebBridge> webBridgeProvider,
      Provider<Logger> loggerProvider,
      Provider<OrderAmendFragment> amendFragmentProvider,
      Provider<OrderCancelFragment> cancelFragmentProvider) {
    this.sessionProvider = sessionProvider;
    this.webBridgeProvider = webBridgeProvider;
    this.loggerProvider = loggerProvider;
    this.amendFragmentProvider = amendFragmentProvider;
    this.cancelFragmentProvider = cancelFragmentProvider;
  }

  @Override
  public OrdersPresenter get() {
    // Each get() wraps the fragment providers again, and each wrapper caches whatever its provider
    // returns on first use.
    return newInstance(sessionProvider.get(), webBridgeProvider.get(), loggerProvider.get(), DoubleCheck.lazy(amendFragmentProvider), DoubleCheck.lazy(cancelFragmentProvider));
  }

  public static OrdersPresenterFactory create(Provider<SessionManager> sessionProvider,
      Provider<WebBridge> webBridgeProvider, Provider<Logger> loggerProvider,
      Provider<OrderAmendFragment> amendFragmentProvider,
      Provider<OrderCancelFragment> cancelFragmentProvider) {
    return new OrdersPresenterFactory(sessionProvider, webBridgeProvider, loggerProvider, amendFragmentProvider, cancelFragmentProvider);
  }

  public static OrdersPresenter newInstance(SessionManager session, WebBridge webBridge,
      Logger logger, Lazy<OrderAmendFragment> amendFragmentProvider,
      Lazy<OrderCancelFragment> cancelFragmentProvider) {
    return new OrdersPresenter(session, webBridge, logger, amendFragmentProvider, cancelFragmentProvider);
  }
}
