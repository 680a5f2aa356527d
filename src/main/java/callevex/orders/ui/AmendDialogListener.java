package callevex.orders.ui;

/**
 * Lets the amend dialog report its dismissal. OrdersPresenter reloads the orders page in response.
 */
public interface AmendDialogListener {
    /**
     * Called when the dialog is dismissed
     */
    void onDismissed();
}
