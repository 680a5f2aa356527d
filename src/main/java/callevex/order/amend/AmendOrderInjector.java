/*
 * Sets the amend dialog's mOrderAmendPresenter field directly after construction.
 */
package callevex.order.amend;

public final class AmendOrderInjector {
    public static void injectPresenter(OrderAmendFragment fragment, OrderAmendPresenter presenter) {
        fragment.mOrderAmendPresenter = presenter;
    }
}
