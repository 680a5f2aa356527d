package callevex.order.amend;

import callevex.api.xmlmodel.OrderResponse;
import callevex.app.view.FragmentView;

/**
 * Contract for the amend order dialog. It shows the current order, a preview of the amended one,
 * and then the resulting status.
 */
public interface AmendOrderView extends FragmentView<Object> {
    /**
     * Shows order details
     *
     * @param orderResponse order details
     */
    void showOrderDetails(OrderResponse orderResponse);
    /**
     * Shows amended order details
     *
     * @param amendedOrderResponse amended order details
     */
    void showAmendPreview(OrderResponse amendedOrderResponse);

    /**
     * Shows the order status
     *
     * @param orderNum order number
     * @param orderStatus order status
     */
    void showOrderStatus(String orderNum, String orderStatus);

    /**
     * Closes the dialog
     */
    void close();
}
