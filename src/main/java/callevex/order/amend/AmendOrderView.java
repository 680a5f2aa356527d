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
     * Shows the price bounds of the order
     *
     * @param upperBound upper price bound
     * @param lowerBound lower price bound
     */
    void showBounds(String upperBound, String lowerBound);

    /**
     * Closes the dialog
     */
    void close();
}
