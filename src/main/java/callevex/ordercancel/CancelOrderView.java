package callevex.ordercancel;

import callevex.app.view.FragmentView;

/**
 * Contract for the cancel dialog. It reports one result with number, status and message, and can
 * close itself.
 */
public interface CancelOrderView extends FragmentView<Object> {
    /**
     * Shows the order result
     *
     * @param orderNum order number
     * @param orderStatus order status
     * @param orderMessage order result message
     */
    void showResult(String orderNum, String orderStatus, String orderMessage);

    /**
     * Closes the dialog
     */
    void close();
}
