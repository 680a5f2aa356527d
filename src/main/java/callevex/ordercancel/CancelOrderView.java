package callevex.ordercancel;

import callevex.app.view.FragmentView;

/**
 * Contract for the cancel dialog. It shows one order with side, code and quantity, and can
 * close itself.
 */
public interface CancelOrderView extends FragmentView<Object> {
    /**
     * Shows the order to cancel
     *
     * @param side order side
     * @param secCode security code
     * @param quantity order quantity and price
     */
    void showOrder(String side, String secCode, String quantity);

    /**
     * Closes the dialog
     */
    void close();
}
