package callevex.orders.ui;

/**
 * Lets the cancel dialog report its dismissal. OrdersPresenter reloads the orders page in
 * response.
 */
public interface CancelDialogListener {
    /**
     * Called when the dialog is dismissed
     */
    void onDismissed();
}
