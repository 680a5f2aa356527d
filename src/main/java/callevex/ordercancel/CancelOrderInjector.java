/*
 * Assigns the cancel dialog's mOrderCancelPresenter field directly; the fragment factory calls it
 * after construction.
 */
package callevex.ordercancel;

public final class CancelOrderInjector {
    public static void injectPresenter(OrderCancelFragment fragment, OrderCancelPresenter presenter) {
        fragment.mOrderCancelPresenter = presenter;
    }
}
