/*
 * Writes the given presenter straight into the dialog's mOrderValidationPresenter field, which
 * must therefore be visible from this package.
 */
package callevex.order.confirm;

public final class ConfirmDialogInjector {

    public static void injectPresenter(OrderValidationDialog instance, OrderPresenter presenter) {
        instance.mOrderValidationPresenter = presenter;
    }
}
