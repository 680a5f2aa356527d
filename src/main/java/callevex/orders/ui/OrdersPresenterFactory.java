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

/**
 * Dagger factory for the orders presenter. Session, bridge and logger are resolved at once, while
 * the two dialogs are deferred.
 */
public final class OrdersPresenterFactory implements Factory<OrdersPresenter> {
  private final Provider<SessionManager> sessionProvider;

  private final Provider<WebBridge> webViewUpdateHandlerProvider;

  private final Provider<Logger> messageServiceProvider;

  private final Provider<OrderAmendFragment> amendFragmentProvider;

  private final Provider<OrderCancelFragment> cancelFragmentProvider;

  public OrdersPresenterFactory(
      Provider<SessionManager> sessionProvider,
      Provider<WebBridge> webViewUpdateHandlerProvider,
      Provider<Logger> messageServiceProvider,
      Provider<OrderAmendFragment> amendFragmentProvider,
      Provider<OrderCancelFragment> cancelFragmentProvider) {
    this.sessionProvider = sessionProvider;
    this.webViewUpdateHandlerProvider = webViewUpdateHandlerProvider;
    this.messageServiceProvider = messageServiceProvider;
    this.amendFragmentProvider = amendFragmentProvider;
    this.cancelFragmentProvider = cancelFragmentProvider;
  }

  @Override
  public OrdersPresenter get() {
    // DoubleCheck.lazy creates each dialog on its first get() and returns that same instance
    // afterwards. One presenter therefore reuses a single amend dialog and a single cancel dialog.
    return newInstance(sessionProvider.get(), webViewUpdateHandlerProvider.get(), messageServiceProvider.get(), DoubleCheck.lazy(amendFragmentProvider), DoubleCheck.lazy(cancelFragmentProvider));
  }

  public static OrdersPresenterFactory create(Provider<SessionManager> sessionProvider,
      Provider<WebBridge> webViewUpdateHandlerProvider, Provider<Logger> messageServiceProvider,
      Provider<OrderAmendFragment> amendFragmentProvider,
      Provider<OrderCancelFragment> cancelFragmentProvider) {
    return new OrdersPresenterFactory(sessionProvider, webViewUpdateHandlerProvider, messageServiceProvider, amendFragmentProvider, cancelFragmentProvider);
  }

  /**
   * Argument order must match the OrdersPresenter constructor: session, bridge, logger, amend
   * dialog, cancel dialog.
   */
  public static OrdersPresenter newInstance(SessionManager session, WebBridge webViewUpdateHandler,
      Logger messageService, Lazy<OrderAmendFragment> amendFragmentProvider,
      Lazy<OrderCancelFragment> cancelFragmentProvider) {
    return new OrdersPresenter(session, webViewUpdateHandler, messageService, amendFragmentProvider, cancelFragmentProvider);
  }
}
